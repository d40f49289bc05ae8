package app.chat.tasks;

import kotlin.jvm.internal.Intrinsics;

public final class NullCheck {
    /**
     * Passes each value with its name to Intrinsics.checkNotNullParameter, in this order: owner, first, second.
     */
    public static void requireNonNullArgs(JsBridge owner, String ownerName,
                                          String firstArg, String firstArgName,
                                          String secondArg, String secondArgName) {
        Intrinsics.checkNotNullParameter(owner, ownerName);
        Intrinsics.checkNotNullParameter(firstArg, firstArgName);
        Intrinsics.checkNotNullParameter(secondArg, secondArgName);
    }
}

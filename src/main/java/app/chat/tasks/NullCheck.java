package app.chat.tasks;

import bo.f_2;

public final class NullCheck {
    /**
     * Passes each value with its name to f_2.g, in this order: owner, first, second.
     */
    public static void requireNonNullArgs(JsBridge owner, String ownerName,
                                          String firstArg, String firstArgName,
                                          String secondArg, String secondArgName) {
        f_2.g(owner, ownerName);
        f_2.g(firstArg, firstArgName);
        f_2.g(secondArg, secondArgName);
    }
}

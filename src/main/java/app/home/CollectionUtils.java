/*
 * Checks a list for null through Kotlin's Intrinsics, with reason as the failure message, then
 * returns a new empty ArrayList that does not depend on that list.
 */
package app.home;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CollectionUtils {
    public static ArrayList newEmptyArrayList(List ignored, String reason) {
        Intrinsics.checkNotNullExpressionValue(ignored, reason);
        return new ArrayList<>();
    }
}

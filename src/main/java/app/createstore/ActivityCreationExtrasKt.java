/*
 * Returns the host activity's default view-model creation extras for a fragment. Throws if the
 * fragment is detached, or with str in the message if the extras are null.
 */
package app.createstore;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityCreationExtrasKt {
    public static CreationExtras getCreationExtras(Fragment fragment, String str) {
        CreationExtras defaultViewModelCreationExtras = fragment.requireActivity().getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, str);
        return defaultViewModelCreationExtras;
    }
}

/*
 * Returns the host activity's view-model store, so view models held there outlive the fragment.
 * Throws when detached, or with str if null.
 */
package app.createstore;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityViewModelStoreKt {
    public static ViewModelStore getViewModelStore(Fragment fragment, String str) {
        ViewModelStore viewModelStore = fragment.requireActivity().getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, str);
        return viewModelStore;
    }
}

/*
 * Gives a fragment its host activity's default view-model factory, so view models it creates are
 * built like the activity's own. Throws if detached, or if the factory is null.
 */
package app.createstore;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityViewModelFactoryKt {
    public static ViewModelProvider.Factory getViewModelProviderFactory(Fragment fragment, String str) {
        ViewModelProvider.Factory defaultViewModelProviderFactory = fragment.requireActivity().getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, str);
        return defaultViewModelProviderFactory;
    }
}

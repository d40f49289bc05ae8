/*
 * Routes clicks on the category edit screen to one action, picked by an integer code fixed at
 * construction. Codes 1–4 and 7–10 fill the name with a preset string resource through the
 * fragment's setCategoryName. Code 0 finishes the hosting activity. Code 5 validates the draft
 * name and starts the save in the view model's scope. Code 6 clears the logo in both the views and
 * the draft, and any other code (including 11, used for the logo area) starts the fragment's
 * gallery launcher. The listener keeps no state of its own; every action reads or writes the
 * single CategoryEditFragment it was given.
 */
package app.categories.edit;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.ui.binding.AddCategoryBinding;
import app.ui.listeners.UiState;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tokoko.and.R;
import com.seldeno.android.ui.categories.CategoryViewModel;
import com.seldeno.android.utils.ExtensionKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ActionClickListener implements View.OnClickListener {

    // Selects which action a click performs
    public final int kind;
    /**
     * Fragment that every branch acts on. It is final, so one instance always serves the same
     * screen.
     */
    public final CategoryEditFragment owner;

    /**
     * No range check is made on the code, so any value outside 0–10 falls through to the default
     * branch.
     */
    public ActionClickListener(CategoryEditFragment categoryEditFragment, int i) {
        this.kind = i;
        this.owner = categoryEditFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String name;
        RoundedImageView roundedImageView;
        ImageView imageView;
        ImageView imageView2;
        int i = this.kind;
        CategoryEditFragment categoryEditFragment = this.owner;
        // Each case returns at once, so a click runs exactly one action.
        switch (i) {
            case 0:
                int i2 = CategoryEditFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(categoryEditFragment, "this$0");
                // getActivity is null once the fragment is detached, so the finish call is guarded
                // and a click in that state does nothing.
                Activity activity = categoryEditFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            case 1:
                int i3 = CategoryEditFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(categoryEditFragment, "this$0");
                // The label is loaded from resources, so it follows the device locale. It is then
                // passed to setCategoryName; the other preset cases work the same way with their
                // own strings.
                name = categoryEditFragment.getResources().getString(R.string.care_beauty);
                Intrinsics.checkNotNullExpressionValue(name, "resources.getString(R.string.care_beauty)");
                categoryEditFragment.setCategoryName(name);
                return;
            case 2:
                int i4 = CategoryEditFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(categoryEditFragment, "this$0");
                name = categoryEditFragment.getResources().getString(R.string.beautiful_bag);
                Intrinsics.checkNotNullExpressionValue(name, "resources.getString(R.string.beautiful_bag)");
                categoryEditFragment.setCategoryName(name);
                return;
            case 3:
                int i5 = CategoryEditFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(categoryEditFragment, "this$0");
                name = categoryEditFragment.getResources().getString(R.string.muslim_dress);
                Intrinsics.checkNotNullExpressionValue(name, "resources.getString(R.string.muslim_dress)");
                categoryEditFragment.setCategoryName(name);
                return;
            case 4:
                int i6 = CategoryEditFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(categoryEditFragment, "this$0");
                name = categoryEditFragment.getResources().getString(R.string.shoes_sandal);
                Intrinsics.checkNotNullExpressionValue(name, "resources.getString(R.string.shoes_sandal)");
                categoryEditFragment.setCategoryName(name);
                return;
            case 5:
                int i7 = CategoryEditFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(categoryEditFragment, "this$0");
                // The category id is read here and passed unchanged to createOrUpdateCategory. The
                // name check below uses the draft held by the view model, not the text field.
                CategoryViewModel viewModel = categoryEditFragment.getViewModel();
                String str = categoryEditFragment.categoryId;
                String categoryName = viewModel.getDraft().getCategoryName();
                // A name counts as missing when it is null, empty or only whitespace. For example,
                // "  " is rejected, while " a " passes.
                boolean nameMissing = true;
                if (categoryName != null && !StringsKt.isBlank(categoryName)) {
                    nameMissing = false;
                }
                if (nameMissing) {
                    // The failure is posted as an Error state carrying the EMPTY_NAME text.
                    // ResultObserver compares against that same text to pick its toast, so both
                    // sides must use the same value.
                    viewModel.getMutableUiState().setValue(new UiState.Error(CategoryViewModel.ValidationError.EMPTY_NAME.toString()));
                    return;
                }
                // The save runs as a coroutine in the view model's scope, so it continues after
                // this click returns and is cancelled when the view model is cleared.
                BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> CategorySaveCoroutineKt.createOrUpdateCategory(viewModel, str, continuation));
                return;
            case 6:
                int i8 = CategoryEditFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(categoryEditFragment, "this$0");
                // The binding and each view are null-checked separately, so a missing view skips
                // only its own visibility change.
                AddCategoryBinding binding2 = categoryEditFragment.binding;
                if (!(binding2 == null || (roundedImageView = binding2.logoImage) == null)) {
                    ExtensionKt.gone(roundedImageView);
                }
                AddCategoryBinding binding3 = categoryEditFragment.binding;
                if (!(binding3 == null || (imageView2 = binding3.logoEditIcon) == null)) {
                    ExtensionKt.gone(imageView2);
                }
                AddCategoryBinding binding4 = categoryEditFragment.binding;
                if (!(binding4 == null || (imageView = binding4.logoPlaceholder) == null)) {
                    ExtensionKt.show(imageView);
                }
                // The draft logo is set to null after the views switch to the placeholder, so the
                // draft matches what the screen now shows.
                categoryEditFragment.getViewModel().getDraft().setCategoryLogo(null);
                return;
            case 7:
                int i9 = CategoryEditFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(categoryEditFragment, "this$0");
                name = categoryEditFragment.getResources().getString(R.string.top_up_cat);
                Intrinsics.checkNotNullExpressionValue(name, "resources.getString(R.string.top_up_cat)");
                categoryEditFragment.setCategoryName(name);
                return;
            case 8:
                int i10 = CategoryEditFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(categoryEditFragment, "this$0");
                name = categoryEditFragment.getResources().getString(R.string.minuman);
                Intrinsics.checkNotNullExpressionValue(name, "resources.getString(R.string.minuman)");
                categoryEditFragment.setCategoryName(name);
                return;
            case 9:
                int i11 = CategoryEditFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(categoryEditFragment, "this$0");
                name = categoryEditFragment.getResources().getString(R.string.makanan_ringan);
                Intrinsics.checkNotNullExpressionValue(name, "resources.getString(R.string.makanan_ringan)");
                categoryEditFragment.setCategoryName(name);
                return;
            case 10:
                int i12 = CategoryEditFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(categoryEditFragment, "this$0");
                name = categoryEditFragment.getResources().getString(R.string.various_cakes_snakes);
                Intrinsics.checkNotNullExpressionValue(name, "resources.getString(R.string.various_cakes_snakes)");
                categoryEditFragment.setCategoryName(name);
                return;
            default:
                int i13 = CategoryEditFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(categoryEditFragment, "this$0");
                // Fallback for every unlisted code. It hands the camera permission name to the
                // fragment's gallery launcher with no options.
                categoryEditFragment.getGalleryLauncher().launch("android.permission.CAMERA", null);
                return;
        }
    }
}

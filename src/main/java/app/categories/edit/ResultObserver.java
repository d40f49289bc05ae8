/*
 * Handles results for the category edit screen, picked by the code given at construction. As an
 * observer, code 2 fills the form from a loaded category, code 3 turns UI states into toasts or a
 * finished screen, and every other code just rechecks the save button. As an activity result
 * callback, code 0 opens the image picker once permission is granted. Every other code loads the
 * first picked image as a bitmap into an upload target. All branches work on one
 * CategoryEditFragment, whose binding and views are null-checked before each use.
 */
package app.categories.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import app.createproduct.Toasts;
import app.ui.binding.AddCategoryBinding;
import app.ui.listeners.UiState;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tokoko.and.R;
import com.seldeno.android.models.Category;
import com.seldeno.android.ui.categories.CategoryViewModel;
import com.seldeno.android.ui.imageselection.ui.ImagePickerActivity;
import com.seldeno.android.utils.ExtensionKt;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ResultObserver implements ActivityResultCallback, Observer {

    public ResultObserver(CategoryEditFragment categoryEditFragment, int i) {
        this.kind = i;
        fragment = categoryEditFragment;
    }

    // Selects which result or observed value this instance handles
    public final int kind;
    /**
     * Fragment whose fields, views and view model every branch reads or writes.
     */
    public final CategoryEditFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ImageView imageView;
        ImageView imageView2;
        RoundedImageView roundedImageView;
        ViewGroup viewGroup;
        TextInputEditText textInputEditText;
        switch (this.kind) {
            case 2:
                CategoryEditFragment categoryEditFragment = this.fragment;
                Category category = (Category) obj;
                int i = CategoryEditFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(categoryEditFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(category, "category");
                // The category is stored on the fragment first, because the logo checks below read
                // it back from the fragment.
                categoryEditFragment.category = category;
                if (categoryEditFragment.categoryId != null) {
                    category.getCategoryName();
                }
                AddCategoryBinding binding = categoryEditFragment.binding;
                if (!(binding == null || (textInputEditText = binding.nameInput) == null)) {
                    // The loaded name is set before the watcher is attached, so filling the field
                    // does not itself trigger the watcher.
                    textInputEditText.setText(category.getCategoryName());
                    textInputEditText.addTextChangedListener(new CategoryNameWatcher(categoryEditFragment, textInputEditText, category));
                }
                Category category2 = categoryEditFragment.category;
                if (category2 != null) {
                    // Only a category with a logo swaps the placeholder for the image and the edit
                    // icon. Without a logo, these views keep their current visibility.
                    if (category2.getCategoryLogo() != null) {
                        AddCategoryBinding binding2 = categoryEditFragment.binding;
                        if (!(binding2 == null || (roundedImageView = binding2.logoImage) == null)) {
                            ExtensionKt.show(roundedImageView);
                            Category category3 = categoryEditFragment.category;
                            if (category3 != null) {
                                ExtensionKt.loadImage(roundedImageView, category3.getCategoryLogo(), false);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("category");
                                throw null;
                            }
                        }
                        AddCategoryBinding binding3 = categoryEditFragment.binding;
                        if (!(binding3 == null || (imageView2 = binding3.logoEditIcon) == null)) {
                            ExtensionKt.show(imageView2);
                        }
                        AddCategoryBinding binding4 = categoryEditFragment.binding;
                        if (!(binding4 == null || (imageView = binding4.logoPlaceholder) == null)) {
                            ExtensionKt.gone(imageView);
                        }
                    }
                    AddCategoryBinding binding5 = categoryEditFragment.binding;
                    if (!(binding5 == null || (viewGroup = binding5.logoContainer) == null)) {
                        // Code 11 is not a named case in ActionClickListener, so a tap on the logo
                        // area runs its default branch, the gallery launcher.
                        viewGroup.setOnClickListener(new ActionClickListener(categoryEditFragment, 11));
                    }
                    // The button state is recomputed after the form is filled, so it matches the
                    // loaded data.
                    categoryEditFragment.updateSaveButtonState();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("category");
                throw null;
            case 3:
                CategoryEditFragment categoryEditFragment2 = this.fragment;
                UiState uiState = (UiState) obj;
                int i2 = CategoryEditFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(categoryEditFragment2, "this$0");
                if (uiState instanceof UiState.Error) {
                    // The empty-name error is recognised by the same enum text that
                    // ActionClickListener posts, and is shown as a localized message. Any other
                    // error text is shown as it is.
                    if (Intrinsics.areEqual(((UiState.Error) uiState).getMessage(), CategoryViewModel.ValidationError.EMPTY_NAME.toString())) {
                        Toast.makeText(categoryEditFragment2.requireContext(), categoryEditFragment2.getResources().getString(R.string.category_name_empty), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Context context = categoryEditFragment2.requireContext();
                        Toasts.show2(((UiState.Error) uiState).getMessage(), context, 0);
                        return;
                    }
                } else if (Intrinsics.areEqual(uiState, UiState.Idle.INSTANCE)) {
                    // Idle returns the selected category's name to the caller as
                    // EXTRA_CATEGORY_NAME with RESULT_OK, then leaves through the back action. A
                    // null selection sends a null extra.
                    Intent intent = new Intent();
                    Category value = categoryEditFragment2.getViewModel().getSelectedCategory().getValue();
                    intent.putExtra("EXTRA_CATEGORY_NAME", value != null ? value.getCategoryName() : null);
                    categoryEditFragment2.requireActivity().setResult(Activity.RESULT_OK, intent);
                    categoryEditFragment2.requireActivity().onBackPressed();
                    return;
                } else {
                    return;
                }
            default:
                CategoryEditFragment categoryEditFragment3 = this.fragment;
                Boolean bool = (Boolean) obj;
                int i3 = CategoryEditFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(categoryEditFragment3, "this$0");
                // Any emission, true or false, triggers the same recheck of the save button.
                categoryEditFragment3.updateSaveButtonState();
                return;
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        ProgressBar progressBar;
        switch (this.kind) {
            case 0:
                CategoryEditFragment categoryEditFragment = this.fragment;
                Boolean granted = (Boolean) obj;
                int i = CategoryEditFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(categoryEditFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(granted, "granted");
                // A denied permission does nothing, so the picker opens only after a grant.
                if (granted) {
                    int requestCode = categoryEditFragment.requestCode;
                    Intent intent = new Intent();
                    // The picker is asked for one image, with the camera allowed but not opened
                    // directly. Using the fragment's own requestCode sends the result back to this
                    // fragment.
                    intent.putExtra("limit", 1);
                    intent.putExtra("camera_direct", false);
                    intent.putExtra("disable_camera", false);
                    intent.setClass(categoryEditFragment.requireContext(), ImagePickerActivity.class);
                    categoryEditFragment.startActivityForResult(intent, requestCode);
                    return;
                }
                return;
            default:
                CategoryEditFragment categoryEditFragment2 = this.fragment;
                ArrayList arrayList = (ArrayList) obj;
                int i2 = CategoryEditFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(categoryEditFragment2, "this$0");
                // A null or empty result is ignored. Only the first Uri is used, even if more come
                // back.
                if (arrayList != null && arrayList.size() > 0) {
                    Object obj2 = arrayList.get(0);
                    Intrinsics.checkNotNullExpressionValue(obj2, "result.get(0)");
                    Uri uri = (Uri) obj2;
                    AddCategoryBinding binding = categoryEditFragment2.binding;
                    if (!(binding == null || (progressBar = binding.progressBar) == null)) {
                        // The progress bar is shown before decoding starts. ImageUploadTarget
                        // receives the bitmap together with the fragment and the timestamp.
                        ExtensionKt.show(progressBar);
                    }
                    // The current time in milliseconds, as text, is passed to the upload target.
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    RequestBuilder requestBuilder = ((RequestBuilder) Glide
                            .with(categoryEditFragment2).asBitmap().override(1000, 1000)).load(uri);
                    requestBuilder.into(new ImageUploadTarget(categoryEditFragment2, timestamp));
                    return;
                }
                return;
        }
    }
}

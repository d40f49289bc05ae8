/*
 * Binds the category form by resolving each child of the given root once through find, which fails
 * on the first missing id and reports that id's resource name. Some fields are aliases: the
 * constructor copies an already found reference into one or two more fields, so an alias and its
 * source are always the same view object. bind is the only way to build an instance.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tokoko.and.R;

/**
 * Binding of the category form (category_edit_fragment). The screen's listeners reach some views
 * under a second name: nameInput/etCategoryName, logoImage/ivCategoryImage, ivDeleteImage,
 * progressBar/pvProgress.
 */
public final class AddCategoryBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final TextInputEditText categoryName;
    public final TextInputEditText nameInput;
    public final TextInputEditText etCategoryName;
    public final ViewGroup logoContainer;
    public final RoundedImageView ivCategoryLogo;
    public final RoundedImageView logoImage;
    public final RoundedImageView ivCategoryImage;
    public final ImageView logoPlaceholder;
    public final ImageView logoEditIcon;
    public final ImageView ivDeleteCategoryLogo;
    public final ImageView ivDeleteImage;
    public final TextView photoTitle;
    public final TextView tvTambahFoto;
    public final TextView makananRingan;
    public final TextView minuman;
    public final TextView muslimDress;
    public final TextView shoesSandal;
    public final TextView variousCakesSnakes;
    public final TextView tvTokokoTips;
    public final View categoriesHintTop;
    public final Button categorySaveButton;
    public final ProgressBar loading;
    public final ProgressBar progressBar;
    public final ProgressBar pvProgress;

    private AddCategoryBinding(View view) {
        root = (ConstraintLayout) view;
        // Lookups run in field order, so a missing id aborts construction with
        // NullPointerException and every later field stays unresolved; the exception means no
        // instance is returned at all.
        ivBack = find(view, R.id.ivBack);
        tvTitle = find(view, R.id.tvTitle);
        categoryName = find(view, R.id.categoryName);
        // No second lookup: nameInput and etCategoryName hold the categoryName reference, so text
        // or listeners set under any of the three names act on one field.
        nameInput = categoryName;
        etCategoryName = categoryName;
        logoContainer = find(view, R.id.logoContainer);
        ivCategoryLogo = find(view, R.id.ivCategoryLogo);
        // In the same way, logoImage and ivCategoryImage are ivCategoryLogo, ivDeleteImage below
        // is ivDeleteCategoryLogo, and progressBar and pvProgress are loading.
        logoImage = ivCategoryLogo;
        ivCategoryImage = ivCategoryLogo;
        logoPlaceholder = find(view, R.id.logoPlaceholder);
        logoEditIcon = find(view, R.id.logoEditIcon);
        ivDeleteCategoryLogo = find(view, R.id.ivDeleteCategoryLogo);
        ivDeleteImage = ivDeleteCategoryLogo;
        photoTitle = find(view, R.id.photoTitle);
        tvTambahFoto = find(view, R.id.tvTambahFoto);
        makananRingan = find(view, R.id.makananRingan);
        minuman = find(view, R.id.minuman);
        muslimDress = find(view, R.id.muslimDress);
        shoesSandal = find(view, R.id.shoesSandal);
        variousCakesSnakes = find(view, R.id.variousCakesSnakes);
        tvTokokoTips = find(view, R.id.tvTokokoTips);
        categoriesHintTop = find(view, R.id.categoriesHintTop);
        categorySaveButton = find(view, R.id.categorySaveButton);
        loading = find(view, R.id.loading);
        progressBar = loading;
        pvProgress = loading;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View v = ViewBindings.findChildViewById(root, id);
        if (v == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) v;
    }

    @NonNull
    public static AddCategoryBinding bind(@NonNull View view) {
        // Passes the view straight to the constructor; a root that is not a ConstraintLayout fails
        // its cast before any child lookup runs.
        return new AddCategoryBinding(view);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

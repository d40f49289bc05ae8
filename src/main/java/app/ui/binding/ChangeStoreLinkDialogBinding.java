/*
 * Wraps the store-link sheet's inflated root: bind passes the view to the private constructor,
 * which casts it to the root and resolves the six children once, so later reads are plain field
 * accesses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.tokoko.and.R;

/**
 * Binding of the store link sheet (change_store_link_dialog): the link field with its status icon,
 * progress, hint or error text and character counter, and the save button.
 */
public final class ChangeStoreLinkDialogBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    public final MaterialButton btnSave;
    public final AppCompatEditText editTextLink;
    public final AppCompatImageView ivStatus;
    public final AppCompatTextView tvCounter;
    public final AppCompatTextView tvError;
    public final ProgressBar viewProgress;

    private ChangeStoreLinkDialogBinding(View view) {
        // A root of another class fails this cast with ClassCastException before any lookup runs.
        root = (ConstraintLayout) view;
        // findViewById yields null for an absent id, so a field here is left null rather than the
        // constructor throwing as AddCategoryBinding's find does.
        btnSave = view.findViewById(R.id.btnSave);
        editTextLink = view.findViewById(R.id.editTextLink);
        ivStatus = view.findViewById(R.id.ivStatus);
        tvCounter = view.findViewById(R.id.tvCounter);
        tvError = view.findViewById(R.id.tvError);
        viewProgress = view.findViewById(R.id.viewProgress);
    }

    @NonNull
    public static ChangeStoreLinkDialogBinding bind(@NonNull View view) {
        return new ChangeStoreLinkDialogBinding(view);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

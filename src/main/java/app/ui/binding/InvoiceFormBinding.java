/*
 * Groups the views of one of two form layouts into a single ViewBinding whose root is a
 * ConstraintLayout. Each constructor receives its layout's views and keeps twelve of them in the
 * final fields. The third parameter's type (Guideline or AppCompatTextView) selects the overload.
 * Fields typed Object hold different widget classes per constructor, so a reader must test the
 * class before casting, while the typed fields hold the same kind of view either way.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one of two layouts; the shared fields hold different views depending on the constructor.
 */
public final class InvoiceFormBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Holds an AppCompatImageView from the first constructor and, from the second, the
     * AppCompatEditText passed twelfth, not the TextInputEditText passed sixth.
     */
    @NonNull
    public final Object editTextView;

    /**
     * Only the first constructor stores a Guideline here; the second stores its fourth argument, a
     * TextInputLayout.
     */
    @NonNull
    public final Object startGuideline;
    @NonNull
    public final AppCompatImageView imageView;
    /**
     * An AppCompatImageView (checkImageView) from the first constructor, a MaterialCheckBox from
     * the second.
     */
    @NonNull
    public final Object checkBox;
    /**
     * An AppCompatImageView in the first layout, a ConstraintLayout in the second.
     */
    @NonNull
    public final Object filterContainer;
    /**
     * A MaterialToolbar from the first constructor, a ConstraintLayout (toolbarContainer) from the
     * second, so toolbar calls need an instanceof check first.
     */
    @NonNull
    public final Object toolbarView;
    /**
     * An AppCompatImageView, or a plain View from the second constructor.
     */
    @NonNull
    public final Object actionView;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final AppCompatTextView subtitleView;
    /**
     * A plain TextView in the first layout; in the second, the nineteenth argument, a different
     * TextInputLayout from the one kept in startGuideline.
     */
    @NonNull
    public final Object inputLayout;
    @NonNull
    public final AppCompatTextView summaryView;

    /**
     * Both constructors assign all twelve final fields exactly once, as Java requires of final
     * fields; this one is chosen when the third argument is a Guideline.
     */
    public InvoiceFormBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View dividerView,
            @NonNull Guideline startGuideline,
            @NonNull Guideline endGuideline,
            @NonNull AppCompatImageView imageView,
            @NonNull AppCompatImageView otherImageView,
            @NonNull AppCompatImageView checkImageView,
            @NonNull AppCompatImageView editImageView,
            @NonNull AppCompatImageView filterImageView,
            @NonNull AppCompatImageView actionImageView,
            @NonNull MaterialToolbar toolbar,
            @NonNull AppCompatTextView titleView,
            @NonNull AppCompatTextView labelView,
            @NonNull AppCompatTextView subtitleView,
            @NonNull AppCompatTextView captionView,
            @NonNull AppCompatTextView hintView,
            @NonNull TextView inputTextView,
            @NonNull AppCompatTextView noteView,
            @NonNull AppCompatTextView statusView,
            @NonNull AppCompatTextView detailView,
            @NonNull AppCompatTextView summaryView,
            @NonNull AppCompatTextView footerView,
            @NonNull AppCompatTextView valueView
    ) {
        this.rootLayout = rootLayout;

        this.startGuideline = startGuideline;
        this.imageView = imageView;
        this.checkBox = checkImageView;
        this.editTextView = editImageView;
        this.filterContainer = filterImageView;
        this.actionView = actionImageView;
        this.toolbarView = toolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.inputLayout = inputTextView;
        this.summaryView = summaryView;
    }

    public InvoiceFormBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View dividerView,
            @NonNull AppCompatTextView titleView,
            @NonNull TextInputLayout textInputLayout,
            @NonNull AppCompatTextView labelView,
            @NonNull TextInputEditText editText,
            @NonNull AppCompatTextView subtitleView,
            @NonNull MaterialCheckBox checkBox,
            @NonNull AppCompatImageView imageView,
            @NonNull AppCompatTextView captionView,
            @NonNull AppCompatTextView hintView,
            @NonNull AppCompatEditText editTextView,
            @NonNull ConstraintLayout filterContainer,
            @NonNull View actionView,
            @NonNull AppCompatTextView noteView,
            @NonNull ConstraintLayout toolbarContainer,
            @NonNull AppCompatImageView otherImageView,
            @NonNull AppCompatTextView statusView,
            @NonNull TextInputLayout inputLayout,
            @NonNull AppCompatTextView detailView,
            @NonNull AppCompatTextView summaryView,
            @NonNull AppCompatTextView footerView,
            @NonNull AppCompatTextView valueView
    ) {
        this.rootLayout = rootLayout;

        this.titleView = titleView;
        this.startGuideline = textInputLayout;
        this.subtitleView = subtitleView;
        this.checkBox = checkBox;
        this.imageView = imageView;
        this.editTextView = editTextView;
        this.filterContainer = filterContainer;
        this.actionView = actionView;
        this.toolbarView = toolbarContainer;
        this.inputLayout = inputLayout;
        this.summaryView = summaryView;
    }

    /**
     * Returns the ConstraintLayout passed first to either constructor; the narrower return type
     * spares callers a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}

/*
 * Lets one binding type stand for eleven different layouts. Each constructor sets its own
 * viewType, from 0 to 10, and fills the same nine Object slots with views whose types and roles
 * differ per layout. Code that reads a slot must check viewType first and cast to the type that
 * constructor stored, since the compiler cannot catch a wrong cast. getRoot returns root whatever
 * the viewType. The static bind builds only the viewType 10 variant from an inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Final, with every field final, so a binding keeps for its whole life the viewType and views it
 * was built with.
 */
public final class StateLayoutBinding implements ViewBinding {
    // Identifies which of the layouts sharing this class was bound
    public final int viewType;
    public final ConstraintLayout root;
    /**
     * Slots are typed Object because constructors store different types in them. For example,
     * contentView is an AppCompatImageView for viewTypes 8 and 10, an AppCompatEditText for 4 and
     * 1, and a RecyclerView for 2, 7, 9 and 0. It is a Guideline for 5, an AppCompatButton for 3
     * and a Group for 6. A cast that does not match the stored type throws ClassCastException at
     * runtime.
     */
    public final Object centerView;
    public final Object leadingView;
    public final Object contentView;
    public final Object titleView;
    public final Object subtitleView;
    public final Object startView;
    public final Object endView;
    public final Object trailingView;

    /**
     * viewType 8: centerView and trailingView are plain Views, while the other slots hold image or
     * text views.
     */
    public StateLayoutBinding(ConstraintLayout root, View centerView, AppCompatImageView leadingView,
            AppCompatImageView contentView, AppCompatTextView titleView, AppCompatTextView subtitleView,
            AppCompatTextView startView, AppCompatTextView endView, View trailingView) {
        viewType = 8;
        this.root = root;
        this.centerView = centerView;
        this.leadingView = leadingView;
        this.contentView = contentView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.startView = startView;
        this.endView = endView;
        this.trailingView = trailingView;
    }

    /**
     * Every branch, default included, returns root, so the result never depends on viewType;
     * viewType 10, the variant that bind builds, reaches the default branch.
     */
    @Override
    public ConstraintLayout getRoot() {
        switch (viewType) {
            case 0:
                return root;
            case 1:
                return root;
            case 2:
                return root;
            case 3:
                return root;
            case 4:
                return root;
            case 5:
                return root;
            case 6:
                return root;
            case 7:
                return root;
            case 8:
                return root;
            case 9:
                return root;
            default:
                return root;
        }
    }

    /**
     * viewType 4: contentView is an editable text field, and leadingView, taken as the last
     * parameter, is a ConstraintLayout.
     */
    public StateLayoutBinding(ConstraintLayout root, AppCompatEditText contentView, ImageView startView,
            View centerView, AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView endView,
            View trailingView, ConstraintLayout leadingView) {
        viewType = 4;
        this.root = root;
        this.contentView = contentView;
        this.startView = startView;
        this.centerView = centerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.endView = endView;
        this.trailingView = trailingView;
        this.leadingView = leadingView;
    }

    /**
     * viewType 3: startView and endView hold Guidelines, which only position other views, and
     * leadingView and contentView hold buttons.
     */
    public StateLayoutBinding(ConstraintLayout root, AppCompatButton leadingView, AppCompatButton contentView,
            Guideline startView, Guideline endView, View centerView, AppCompatImageView trailingView,
            AppCompatTextView titleView, AppCompatTextView subtitleView) {
        viewType = 3;
        this.root = root;
        this.leadingView = leadingView;
        this.contentView = contentView;
        this.startView = startView;
        this.endView = endView;
        this.centerView = centerView;
        this.trailingView = trailingView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * viewType 2 and viewType 0 agree on their first three parameter types and their last one. A
     * call that passes null for the fourth through ninth arguments therefore matches both, and the
     * compiler rejects it as ambiguous unless those nulls are cast.
     */
    public StateLayoutBinding(ConstraintLayout root, AppCompatTextView titleView, RecyclerView contentView,
            NestedScrollView startView, AppCompatTextView subtitleView, ConstraintLayout leadingView, View centerView,
            AppCompatTextView endView, MaterialToolbar trailingView) {
        viewType = 2;
        this.root = root;
        this.titleView = titleView;
        this.contentView = contentView;
        this.startView = startView;
        this.subtitleView = subtitleView;
        this.leadingView = leadingView;
        this.centerView = centerView;
        this.endView = endView;
        this.trailingView = trailingView;
    }

    /**
     * viewType 7: titleView holds an AppCompatSpinner rather than a text view, so code that sets
     * text on titleView for other viewTypes cannot be reused for this one.
     */
    public StateLayoutBinding(ConstraintLayout root, ConstraintLayout leadingView, AppCompatSpinner titleView,
            ConstraintLayout subtitleView, AppCompatImageView startView, AppCompatImageView endView,
            TextView centerView, RecyclerView contentView, TextView trailingView) {
        viewType = 7;
        this.root = root;
        this.leadingView = leadingView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.startView = startView;
        this.endView = endView;
        this.centerView = centerView;
        this.contentView = contentView;
        this.trailingView = trailingView;
    }

    /**
     * viewType 5: subtitleView holds a CropImageView, contentView a Guideline, and startView,
     * endView and centerView are LinearLayouts.
     */
    public StateLayoutBinding(ConstraintLayout root, ImageView leadingView, LinearLayout startView,
            TextView titleView, CropImageView subtitleView, Guideline contentView, LinearLayout endView,
            LinearLayout centerView, TextView trailingView) {
        viewType = 5;
        this.root = root;
        this.leadingView = leadingView;
        this.startView = startView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.contentView = contentView;
        this.endView = endView;
        this.centerView = centerView;
        this.trailingView = trailingView;
    }

    /**
     * viewType 1: centerView holds an appcompat Toolbar, whereas viewTypes 2 and 0 put a
     * MaterialToolbar in trailingView.
     */
    public StateLayoutBinding(ConstraintLayout root, AppCompatButton leadingView, AppCompatEditText contentView,
            AppCompatImageView startView, AppCompatImageView endView, Toolbar centerView,
            AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView trailingView) {
        viewType = 1;
        this.root = root;
        this.leadingView = leadingView;
        this.contentView = contentView;
        this.startView = startView;
        this.endView = endView;
        this.centerView = centerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.trailingView = trailingView;
    }

    /**
     * viewType 10: bind passes null for endView, trailingView and centerView, the last three
     * parameters, so those slots are null in every instance bind returns.
     */
    public StateLayoutBinding(ConstraintLayout root, AppCompatImageView contentView, ConstraintLayout leadingView,
            AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView startView,
            AppCompatTextView endView, AppCompatTextView trailingView, View centerView) {
        viewType = 10;
        this.root = root;
        this.contentView = contentView;
        this.leadingView = leadingView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.startView = startView;
        this.endView = endView;
        this.trailingView = trailingView;
        this.centerView = centerView;
    }

    public StateLayoutBinding(ConstraintLayout root, AppCompatTextView titleView, RecyclerView contentView,
            AppCompatTextView subtitleView, ConstraintLayout leadingView, LinearLayout startView,
            ProgressBar endView, View centerView, MaterialToolbar trailingView) {
        // viewType 0: startView is a LinearLayout and endView a ProgressBar, where viewType 2 puts
        // a NestedScrollView and a text view.
        viewType = 0;
        this.root = root;
        this.titleView = titleView;
        this.contentView = contentView;
        this.subtitleView = subtitleView;
        this.leadingView = leadingView;
        this.startView = startView;
        this.endView = endView;
        this.centerView = centerView;
        this.trailingView = trailingView;
    }

    /**
     * centerView holds the no-internet binding (ProductCategoriesBinding.bindTryAgain) here, not a View, so code that treats centerView
     * as a View must exclude viewType 6.
     */
    public StateLayoutBinding(ConstraintLayout root, AppCompatButton leadingView, Group contentView,
            AppCompatImageView startView, ProductCategoriesBinding centerView, ProgressBar endView,
            AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView trailingView) {
        // viewType 6: contentView is a ConstraintLayout Group and endView a ProgressBar.
        viewType = 6;
        this.root = root;
        this.leadingView = leadingView;
        this.contentView = contentView;
        this.startView = startView;
        this.centerView = centerView;
        this.endView = endView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.trailingView = trailingView;
    }

    /**
     * viewType 9: subtitleView and startView are both Guidelines, and centerView is a
     * ShimmerFrameLayout.
     */
    public StateLayoutBinding(ConstraintLayout root, Guideline subtitleView, Guideline startView, ImageView endView,
            RecyclerView contentView, ShimmerFrameLayout centerView, TextView trailingView,
            AppCompatTextView titleView, ConstraintLayout leadingView) {
        viewType = 9;
        this.root = root;
        this.subtitleView = subtitleView;
        this.startView = startView;
        this.endView = endView;
        this.contentView = contentView;
        this.centerView = centerView;
        this.trailingView = trailingView;
        this.titleView = titleView;
        this.leadingView = leadingView;
    }

    /**
     * The bank-account-not-found sheet (bank_account_not_found_bottomsheet), as viewType 10: the
     * close image in contentView, the sheet itself in leadingView, its title and message, and the
     * confirm button in startView.
     */
    public static StateLayoutBinding bind(View view) {
        // The cast throws ClassCastException if the view is not a ConstraintLayout. The explicit
        // casts give argument types that only the viewType 10 constructor accepts; a different
        // cast on the second or third argument could select another overload or none. An id that
        // findViewById does not find yields null, which is stored without a check.
        ConstraintLayout root = (ConstraintLayout) view;
        return new StateLayoutBinding(root, (AppCompatImageView) view.findViewById(com.tokoko.and.R.id.ivCloseSheet), root,
                (AppCompatTextView) view.findViewById(com.tokoko.and.R.id.tvBankNotFoundTitle),
                (AppCompatTextView) view.findViewById(com.tokoko.and.R.id.tvBankNotFoundMessage),
                (AppCompatTextView) view.findViewById(com.tokoko.and.R.id.tvAddBankAccount), null, null, null);
    }
}

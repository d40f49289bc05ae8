/*
 * Holds typed references to a card item's views: a ConstraintLayout root, an icon image and a
 * label text. Both constructors fill the same three fields, taking them in different parameter
 * orders, and getRoot hands back the ConstraintLayout.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView icon;
    public final AppCompatTextView label;

    public CardItemBinding(CardView cardView, ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        this.root = constraintLayout;
        this.icon = appCompatImageView;
        this.label = appCompatTextView;
    }

    /**
     * Differs from the first constructor only in argument order; the same three fields end up
     * holding the same views.
     */
    public CardItemBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, CardView cardView, AppCompatTextView appCompatTextView) {
        this.root = constraintLayout;
        this.icon = appCompatImageView;
        this.label = appCompatTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

/*
 * Holds the root and two child views of one of five small layouts. Each constructor stamps a
 * viewKind from 0 to 4, declared in order except that kind 1 comes last, and callers cast the
 * Object slots by that kind.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ortiz.touchview.TouchImageView;

/**
 * Holds the views of several small layouts; {@code viewKind} tells which layout's views are held.
 */
public final class SmallLayoutBinding implements androidx.viewbinding.ViewBinding {
    public final int viewKind;
    /**
     * The roots are a CardView, LinearLayout, ConstraintLayout or LinearLayoutCompat depending on
     * kind. getRoot returns it as a plain View; callers cast by viewKind.
     */
    public final Object rootView;
    /**
     * Unlike the root, the slots are never cast here; in kind 2 secondView is a TouchImageView,
     * and in every other kind it is a text view.
     */
    public final Object firstView;
    public final Object secondView;

    public SmallLayoutBinding(CardView rootView, ProgressBar progressBar2,
            TextView tvNoDataTitle) {
        viewKind = 0;
        this.rootView = rootView;
        this.firstView = progressBar2;
        this.secondView = tvNoDataTitle;
    }

    public SmallLayoutBinding(ConstraintLayout rootView, ImageView ivClose, TouchImageView imagePreview) {
        viewKind = 2;
        this.rootView = rootView;
        this.firstView = ivClose;
        this.secondView = imagePreview;
    }

    public SmallLayoutBinding(LinearLayoutCompat rootView, AppCompatButton btnTryAgain,
            AppCompatTextView tvErrorMsg) {
        viewKind = 3;
        this.rootView = rootView;
        this.firstView = btnTryAgain;
        this.secondView = tvErrorMsg;
    }

    /**
     * Kinds 2 and 4 both have ConstraintLayout roots, so the root type alone cannot tell them
     * apart.
     */
    public SmallLayoutBinding(ConstraintLayout rootView, AppCompatTextView labelOverlappable,
            AppCompatTextView counters) {
        viewKind = 4;
        this.rootView = rootView;
        this.firstView = labelOverlappable;
        this.secondView = counters;
    }

    /**
     * Its root is a LinearLayout, while kind 3 uses a LinearLayoutCompat.
     */
    public SmallLayoutBinding(LinearLayout rootView, AppCompatTextView svgErrorImage,
            AppCompatTextView tvTitle) {
        viewKind = 1;
        this.rootView = rootView;
        this.firstView = svgErrorImage;
        this.secondView = tvTitle;
    }

    @Override
    public View getRoot() {
        // Needs no switch on viewKind because every constructor's root is a View subclass.
        return (View) rootView;
    }
}

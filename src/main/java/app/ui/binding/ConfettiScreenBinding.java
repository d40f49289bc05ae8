/*
 * Holds fixed references to the views of a screen that has a KonfettiView, so callers reach each
 * view through a field instead of looking it up. Both constructors fill the same twelve final
 * fields. The static inflate builds the view tree from fragment_top_setup, finds each child by id
 * and passes them to the short constructor. getRoot returns the ConstraintLayout that was passed
 * first, which is the view to attach or set as content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tokoko.and.R;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps final references to views of a layout that contains a KonfettiView. Only twelve of the
 * first constructor's views are kept as fields. The second constructor, used by inflate, binds the
 * terms-of-payment settings (fragment_top_setup).
 */
public final class ConfettiScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView imageOne;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final KonfettiView confettiView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwitchCompat switchControl;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView footerText;

  public ConfettiScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView closeIcon,
      @NonNull ConstraintLayout subscriptionsRoot, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout plansRoot, @NonNull View cardView, @NonNull View description,
      @NonNull AppCompatImageView imageOne, @NonNull AppCompatImageView imageTwo,
      @NonNull KonfettiView confettiView, @NonNull LinearLayout containerLayout,
      @NonNull ProgressBar progressBar, @NonNull SwitchCompat switchControl,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView plansLabel,
      @NonNull AppCompatTextView founder, @NonNull AppCompatTextView price,
      @NonNull AppCompatTextView duration,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView userName,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView summaryText,
      @NonNull AppCompatTextView checkedDays, @NonNull AppCompatTextView footerText,
      @NonNull CardView progressOverlay) {
    this.rootLayout = rootView;
    this.contentLayout = contentLayout;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.confettiView = confettiView;
    this.containerLayout = containerLayout;
    this.progressBar = progressBar;
    this.switchControl = switchControl;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  /**
   * Sets the same fields as the long constructor, so a binding built either way reads the same
   * through its fields.
   */
  public ConfettiScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView imageOne,
      @NonNull AppCompatImageView imageTwo, @NonNull KonfettiView confettiView,
      @NonNull LinearLayout containerLayout, @NonNull ProgressBar progressBar,
      @NonNull SwitchCompat switchControl, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView footerText) {
    this.rootLayout = rootView;
    this.contentLayout = contentLayout;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.confettiView = confettiView;
    this.containerLayout = containerLayout;
    this.progressBar = progressBar;
    this.switchControl = switchControl;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  /**
   * The settings screen: the customers row (count and arrow), the all-customers due date with its
   * change link, the on/off switch, the saved banner with its close icon and the confetti.
   */
  @NonNull
  public static ConfettiScreenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated layout's own root, which the lookups
    // below search. The parent is still passed so that the root's layout params are generated from
    // it.
    View root = inflater.inflate(R.layout.fragment_top_setup, parent, false);
    // The view is attached by hand, and only when the caller asks and there is a parent. With a
    // null parent the view stays detached and the caller must add it.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // The cast requires the layout's top view to be a ConstraintLayout. Field names differ from
    // the ids: titleText gets tvDueDate, subtitleText gets tvTopCustomers and footerText gets
    // tvUbahDueDate. No lookup is checked, so an id missing under root leaves its field null.
    return new ConfettiScreenBinding((ConstraintLayout) root,
        root.findViewById(R.id.clTopCustomers), root.findViewById(R.id.ivTopCustomers),
        root.findViewById(R.id.ivCloseMessage), root.findViewById(R.id.konfettiView),
        root.findViewById(R.id.llCustomerAddedSuccess), root.findViewById(R.id.progressBar),
        root.findViewById(R.id.switchActivateTop), root.findViewById(R.id.toolbar),
        root.findViewById(R.id.tvDueDate), root.findViewById(R.id.tvTopCustomers),
        root.findViewById(R.id.tvUbahDueDate));
  }

  /**
   * Returns the same view that inflate passed in as root.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}

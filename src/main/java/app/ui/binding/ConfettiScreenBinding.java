package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps final references to views of a layout that contains a KonfettiView. Only twelve of the
 * constructor's views are kept as fields.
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
    // The rootView parameter is stored under the name rootLayout.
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

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}

/*
 * Wraps the views of one of seven related layouts behind a single ViewBinding type. Each
 * constructor takes that layout's views in a fixed order, gives variant its own number from 0 to
 * 6, and stores the views in shared fields. Fields typed Object hold different view classes, or
 * nested bindings, depending on variant, so check variant before casting one. Both a() and
 * getRoot() hand back the same root ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.seldeno.android.ui.otptextview.OtpTextView;
import com.seldeno.android.utils.MovableFloatingActionButton;

import binding.ItemLayoutBinding;
import androidx.viewbinding.ViewBinding;

public final class LayoutVariantBinding implements ViewBinding {
  // Tells which layout this binding was built for; set by each constructor.
  public final int variant;

  /**
   * A ConstraintLayout in every variant, which is why only this field, titleText and subtitleText
   * keep a concrete type.
   */
  public final ConstraintLayout rootLayout;

  /**
   * A ConstraintLayout in variants 6 and 4, an AppCompatImageView in 2, an EditText in 0 and 3, a
   * Guideline in 5 and a MovableFloatingActionButton in 1.
   */
  public final Object primaryView;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  /**
   * A LinearLayout in variants 6 and 0, a ConstraintLayout in 2, an AppCompatEditText in 4, a
   * RoundedImageView in 3, a LinearLayoutCompat in 5 and a CoordinatorLayout in 1.
   */
  public final Object container;

  public final Object contentView;

  /**
   * Example: a cast to EditText succeeds for variant 0 and also for 4, because
   * MaterialAutoCompleteTextView is an EditText subclass, but fails for 3, where this holds a
   * Guideline.
   */
  public final Object actionView;

  /**
   * An AppCompatTextView in six variants, but an ItemLayoutBinding in variant 1, so it is not
   * always a view.
   */
  public final Object labelText;

  /**
   * In variant 1 a nested ViewBinding, whose own getRoot() gives its view; an AppCompatTextView
   * otherwise.
   */
  public final Object priceText;

  public final Object iconView;

  public final Object footerView;

  /**
   * An AppCompatTextView in variants 6, 2, 4, 0 and 3, an AppCompatButton in 5 and a nested
   * ViewBinding in 1.
   */
  public final Object actionText;

  /**
   * Builds variant 6, the only one whose iconView is a plain View. Many parameters share a type,
   * so swapping two AppCompatTextView arguments still compiles but binds the wrong views.
   */
  public LayoutVariantBinding(ConstraintLayout rootLayout, AppCompatTextView titleText,
      AppCompatTextView subtitleText, ConstraintLayout primaryView, AppCompatTextView labelText,
      LinearLayout container, AppCompatTextView priceText, AppCompatTextView actionText,
      AppCompatTextView actionView, View iconView, LinearLayout contentView,
      LinearLayout footerView) {
    this.variant = 6;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.primaryView = primaryView;
    this.labelText = labelText;
    this.container = container;
    this.priceText = priceText;
    this.actionText = actionText;
    this.actionView = actionView;
    this.iconView = iconView;
    this.contentView = contentView;
    this.footerView = footerView;
  }

  /**
   * Returns rootLayout whatever variant is; no case picks a different field, so this matches
   * getRoot().
   */
  public ConstraintLayout a() {
    switch (variant) {
      case 0: {
        return rootLayout;
      }
      case 1: {
        return rootLayout;
      }
      case 2: {
        return rootLayout;
      }
      case 3: {
        return rootLayout;
      }
      case 4: {
        return rootLayout;
      }
      case 5: {
        return rootLayout;
      }
      default: {
        return rootLayout;
      }
    }
  }

  /**
   * Builds variant 2; the OtpTextView goes to contentView and a Toolbar to footerView.
   */
  public LayoutVariantBinding(ConstraintLayout rootLayout, AppCompatImageView iconView,
      AppCompatImageView primaryView, ConstraintLayout actionView, ConstraintLayout container,
      OtpTextView contentView, AppCompatTextView titleText, Toolbar footerView,
      AppCompatTextView subtitleText, AppCompatTextView labelText, AppCompatTextView priceText,
      AppCompatTextView actionText) {
    this.variant = 2;
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.primaryView = primaryView;
    this.actionView = actionView;
    this.container = container;
    this.contentView = contentView;
    this.titleText = titleText;
    this.footerView = footerView;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.priceText = priceText;
    this.actionText = actionText;
  }

  public LayoutVariantBinding(ConstraintLayout rootLayout, ConstraintLayout primaryView,
      MaterialAutoCompleteTextView actionView, AppCompatEditText container,
      AppCompatTextView titleText, AppCompatImageView iconView, AppCompatTextView subtitleText,
      AppCompatTextView labelText, AppCompatTextView priceText, AppCompatTextView actionText,
      AppCompatImageView contentView, ConstraintLayout footerView) {
    this.variant = 4;
    this.rootLayout = rootLayout;
    this.primaryView = primaryView;
    this.actionView = actionView;
    this.container = container;
    this.titleText = titleText;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.priceText = priceText;
    this.actionText = actionText;
    this.contentView = contentView;
    this.footerView = footerView;
  }

  /**
   * Builds variant 0, where primaryView and actionView are both EditText.
   */
  public LayoutVariantBinding(ConstraintLayout rootLayout, EditText primaryView,
      AppCompatTextView titleText, AppCompatTextView subtitleText, LinearLayout container,
      LinearLayout contentView, EditText actionView, AppCompatTextView labelText,
      AppCompatTextView priceText, AppCompatImageView iconView, Toolbar footerView,
      AppCompatTextView actionText) {
    this.variant = 0;
    this.rootLayout = rootLayout;
    this.primaryView = primaryView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container = container;
    this.contentView = contentView;
    this.actionView = actionView;
    this.labelText = labelText;
    this.priceText = priceText;
    this.iconView = iconView;
    this.footerView = footerView;
    this.actionText = actionText;
  }

  /**
   * Builds variant 3, where iconView holds a text view, so code treating iconView as an image must
   * rule out this variant first.
   */
  public LayoutVariantBinding(ConstraintLayout rootLayout, EditText primaryView,
      Guideline actionView, AppCompatTextView titleText, RoundedImageView container,
      AppCompatTextView subtitleText, AppCompatTextView labelText, AppCompatTextView priceText,
      AppCompatTextView actionText, AppCompatTextView contentView, AppCompatTextView iconView,
      ConstraintLayout footerView) {
    this.variant = 3;
    this.rootLayout = rootLayout;
    this.primaryView = primaryView;
    this.actionView = actionView;
    this.titleText = titleText;
    this.container = container;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.priceText = priceText;
    this.actionText = actionText;
    this.contentView = contentView;
    this.iconView = iconView;
    this.footerView = footerView;
  }

  /**
   * Builds variant 5, the only one whose primaryView is a Guideline and whose footerView is a
   * plain View.
   */
  public LayoutVariantBinding(ConstraintLayout rootLayout, Guideline primaryView,
      AppCompatButton actionView, AppCompatButton actionText, AppCompatImageView iconView,
      LinearLayoutCompat container, TextView contentView, AppCompatTextView titleText,
      AppCompatTextView subtitleText, AppCompatTextView labelText, AppCompatTextView priceText,
      View footerView) {
    this.variant = 5;
    this.rootLayout = rootLayout;
    this.primaryView = primaryView;
    this.actionView = actionView;
    this.actionText = actionText;
    this.iconView = iconView;
    this.container = container;
    this.contentView = contentView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.priceText = priceText;
    this.footerView = footerView;
  }

  /**
   * Builds variant 1, where labelText, priceText and actionText hold nested bindings instead of
   * views and the RecyclerView goes to contentView.
   */
  public LayoutVariantBinding(ConstraintLayout rootLayout, AppCompatImageView iconView,
      MovableFloatingActionButton primaryView, AppCompatImageView actionView,
      ItemLayoutBinding labelText, ViewBinding priceText, ViewBinding actionText,
      CoordinatorLayout container, RecyclerView contentView, Toolbar footerView,
      AppCompatTextView titleText, AppCompatTextView subtitleText) {
    this.variant = 1;
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.primaryView = primaryView;
    this.actionView = actionView;
    this.labelText = labelText;
    this.priceText = priceText;
    this.actionText = actionText;
    this.container = container;
    this.contentView = contentView;
    this.footerView = footerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Gives the same field as a(), so either call may be used.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}

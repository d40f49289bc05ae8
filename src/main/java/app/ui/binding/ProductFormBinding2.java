/*
 * Holds typed references to the views of a screen mixing buttons, a customer item, seven category
 * components, text inputs, a list and a search field. One constructor receives every view in a
 * fixed order and keeps most of them in final fields; header and footer are nested bindings, not
 * views. getRoot hands back the root ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.seldeno.android.ui.customViews.ButtonWithImageTextTitleView;
import com.seldeno.android.ui.customViews.CustomerItemView;
import com.seldeno.android.ui.product.ProductCategoryViewComponent;

import androidx.viewbinding.ViewBinding;

/**
 * All fields are final and only the constructor writes them, so the set of views cannot change
 * after construction.
 */
public final class ProductFormBinding2 implements ViewBinding {
  public final ConstraintLayout root;

  public final ButtonWithImageTextTitleView addButton;

  public final ButtonWithImageTextTitleView cancelButton;

  public final CustomerItemView customerItem;

  public final ConstraintLayout contentLayout;

  public final ButtonWithImageTextTitleView saveButton;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final CheckBox checkBox;

  /**
   * A ConstraintLayout Group changes the visibility of all the views it references at once;
   * optionGroup works the same way.
   */
  public final Group group;

  /**
   * One of seven ProductCategoryViewComponent fields, categoryFirst to categorySeventh, each taken
   * from its own parameter in that order; since they share a type, swapping two arguments compiles
   * without notice.
   */
  public final ProductCategoryViewComponent categoryFirst;

  public final ProductCategoryViewComponent categorySecond;

  public final TextInputEditText inputEditText;

  /**
   * A nested binding rather than a view; reach the views it wraps through its own fields or
   * getRoot().
   */
  public final OrderSummaryBinding header;

  public final AppCompatImageView iconImage;

  public final ImageView primaryImage;

  public final ImageView secondaryImage;

  public final LinearLayout leftContainer;

  public final LinearLayout rightContainer;

  public final ScrollView scrollView;

  public final ProductCategoryViewComponent categoryThird;

  public final ProductCategoryViewComponent categoryFourth;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  public final TextView emptyText;

  /**
   * Only the four detail texts are kept; the seven label text parameters are dropped, so labels
   * cannot be reached through this binding.
   */
  public final AppCompatTextView firstDetailText;

  public final AppCompatTextView secondDetailText;

  public final AppCompatTextView thirdDetailText;

  /**
   * Typed TextView, unlike the other three detail texts, which are AppCompatTextView.
   */
  public final TextView fourthDetailText;

  public final AppCompatEditText searchEditText;

  /**
   * Nested PaymentHistoryItemBinding, reached like header through its own fields.
   */
  public final PaymentHistoryItemBinding footer;

  public final ProductCategoryViewComponent categoryFifth;

  public final Group optionGroup;

  public final ConstraintLayout bottomLayout;

  public final ProductCategoryViewComponent categorySixth;

  public final ProductCategoryViewComponent categorySeventh;

  // Views that are passed in but not kept (barriers, guidelines, labels, dividers) are ignored.
  public ProductFormBinding2(ConstraintLayout root,
      ButtonWithImageTextTitleView addButton, ButtonWithImageTextTitleView cancelButton,
      CustomerItemView customerItem, ConstraintLayout contentLayout,
      ButtonWithImageTextTitleView saveButton, AppCompatTextView titleText,
      AppCompatTextView subtitleText, CheckBox checkBox, Barrier barrier, Group group,
      Guideline guideline, TextInputLayout inputLayout,
      ProductCategoryViewComponent categoryFirst, ProductCategoryViewComponent categorySecond,
      TextInputEditText inputEditText, OrderSummaryBinding header,
      AppCompatImageView iconImage, ImageView primaryImage, ImageView secondaryImage,
      Guideline secondGuideline, LinearLayout leftContainer, LinearLayout rightContainer,
      ScrollView scrollView, ProductCategoryViewComponent categoryThird,
      ProductCategoryViewComponent categoryFourth, ProgressBar progressBar,
      Barrier secondBarrier, RecyclerView recyclerView, Toolbar toolbar, TextView emptyText,
      AppCompatTextView firstLabelText, AppCompatTextView firstDetailText,
      AppCompatTextView secondDetailText, AppCompatTextView secondLabelText,
      AppCompatTextView thirdLabelText, AppCompatTextView thirdDetailText,
      AppCompatTextView fourthLabelText, AppCompatTextView fifthLabelText,
      AppCompatTextView sixthLabelText, AppCompatTextView seventhLabelText,
      TextView fourthDetailText, AppCompatEditText searchEditText,
      PaymentHistoryItemBinding footer, View divider, View secondDivider,
      ProductCategoryViewComponent categoryFifth, Group optionGroup,
      ConstraintLayout bottomLayout, ConstraintLayout innerLayout,
      ProductCategoryViewComponent categorySixth, ProductCategoryViewComponent categorySeventh) {
    // Of the 52 parameters, 37 are stored; besides the kinds named above, inputLayout and
    // innerLayout are dropped too, so inputEditText is kept without its TextInputLayout.
    this.root = root;
    this.addButton = addButton;
    this.cancelButton = cancelButton;
    this.customerItem = customerItem;
    this.contentLayout = contentLayout;
    this.saveButton = saveButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.checkBox = checkBox;
    this.group = group;
    this.categoryFirst = categoryFirst;
    this.categorySecond = categorySecond;
    this.inputEditText = inputEditText;
    this.header = header;
    this.iconImage = iconImage;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.scrollView = scrollView;
    this.categoryThird = categoryThird;
    this.categoryFourth = categoryFourth;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.emptyText = emptyText;
    this.firstDetailText = firstDetailText;
    this.secondDetailText = secondDetailText;
    this.thirdDetailText = thirdDetailText;
    this.fourthDetailText = fourthDetailText;
    this.searchEditText = searchEditText;
    this.footer = footer;
    this.categoryFifth = categoryFifth;
    this.optionGroup = optionGroup;
    this.bottomLayout = bottomLayout;
    this.categorySixth = categorySixth;
    this.categorySeventh = categorySeventh;
  }

  /**
   * Returns root, the first constructor argument, as the required ViewBinding root.
   */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}

/*
 * Holds final references to the views of a screen built from a CustomerItemView, two
 * RecyclerViews, a ProductCategoryViewComponent, two nested binding objects and many text labels,
 * so callers read them as fields. There is no inflate or bind method here. The caller must find
 * each view itself and pass all of them, in order, to the one constructor, which copies them into
 * fields. getRoot returns the ConstraintLayout passed first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.android.ui.customViews.CustomerItemView;
import com.seldeno.android.ui.product.ProductCategoryViewComponent;

import androidx.viewbinding.ViewBinding;

public final class CustomerDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CustomerItemView customerItemView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final CardView cardView;

  /**
   * A ConstraintLayout Guideline is an invisible positioning helper, so moving it, for example by
   * changing its guide percent, shifts every view constrained to it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final LinearLayoutCompat firstList;

  @NonNull
  public final LinearLayoutCompat secondList;

  @NonNull
  public final LinearLayout thirdContainer;

  /**
   * A NestedScrollView takes only one direct child, so everything that scrolls must sit inside a
   * single container.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references at once. Changing
   * the visibility of just one of those views may be overridden by the group.
   */
  @NonNull
  public final Group group;

  /**
   * Typed as ContentBinding rather than as a view class, so the views it covers are reached
   * through that object.
   */
  @NonNull
  public final ContentBinding headerBinding;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Each RecyclerView shows nothing until the caller gives it an adapter and a layout manager.
   */
  @NonNull
  public final RecyclerView firstRecycler;

  @NonNull
  public final RecyclerView secondRecycler;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final AppCompatTextView labelFour;

  /**
   * valueOne to valueThree are plain TextViews, while the labels are AppCompatTextViews. The
   * constructor's parameter types keep each field to the matching kind of view.
   */
  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final AppCompatTextView labelFive;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final AppCompatTextView labelSix;

  @NonNull
  public final AppCompatTextView labelSeven;

  @NonNull
  public final AppCompatTextView labelEight;

  @NonNull
  public final AppCompatTextView labelNine;

  @NonNull
  public final ProductCategoryViewComponent categoryComponent;

  /**
   * Like headerBinding, this is typed as a binding class, OrderSummaryBinding, rather than as a
   * view.
   */
  @NonNull
  public final OrderSummaryBinding itemBinding;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final View dividerView;

  public CustomerDetailBinding(@NonNull ConstraintLayout rootView, @NonNull CustomerItemView customerItemView,
      @NonNull ConstraintLayout customersRoot, @NonNull Barrier barrier,
      @NonNull AppCompatTextView footerText, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatButton actionButton,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout detailsLayout,
      @NonNull CardView cardView, @NonNull Guideline guideline, @NonNull AppCompatImageView ivPreview,
      @NonNull AppCompatImageView ivPreviewTwo, @NonNull AppCompatImageView ivPreviewThree,
      @NonNull AppCompatImageView ivCheckedOne, @NonNull AppCompatImageView ivCheckedTwo,
      @NonNull AppCompatImageView ivCheckedThree, @NonNull AppCompatImageView ivCheckedFour,
      @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
      @NonNull LinearLayout firstContainer, @NonNull LinearLayout secondContainer,
      @NonNull LinearLayoutCompat firstList, @NonNull LinearLayoutCompat secondList,
      @NonNull LinearLayoutCompat thirdList, @NonNull LinearLayout thirdContainer,
      @NonNull NestedScrollView scrollView, @NonNull Group group,
      @NonNull ConstraintLayout optionsRoot, @NonNull ContentBinding headerBinding,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView firstRecycler,
      @NonNull RecyclerView secondRecycler, @NonNull ConstraintLayout footerLayout,
      @NonNull AppCompatTextView headerText, @NonNull AppCompatTextView checkedOne,
      @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelTwo,
      @NonNull AppCompatTextView labelThree, @NonNull AppCompatTextView labelFour,
      @NonNull TextView valueOne, @NonNull TextView valueTwo,
      @NonNull AppCompatTextView noteText, @NonNull AppCompatTextView labelFive,
      @NonNull TextView valueThree, @NonNull TextView itemCount,
      @NonNull AppCompatTextView countLabel, @NonNull AppCompatTextView labelSix,
      @NonNull AppCompatTextView price, @NonNull AppCompatTextView priceLabel,
      @NonNull AppCompatTextView labelSeven, @NonNull AppCompatTextView valueFour,
      @NonNull AppCompatTextView totalLabel, @NonNull AppCompatTextView labelEight,
      @NonNull AppCompatTextView labelNine, @NonNull TextView valueFive,
      @NonNull ProductCategoryViewComponent categoryComponent, @NonNull OrderSummaryBinding itemBinding,
      @NonNull ConstraintLayout bottomLayout, @NonNull View dividerView) {
    // Each field takes the argument of the same name, except rootLayout, which takes rootView.
    // getRoot depends on that assignment.
    this.rootLayout = rootView;
    this.customerItemView = customerItemView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.detailsLayout = detailsLayout;
    this.cardView = cardView;
    this.guideline = guideline;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.firstList = firstList;
    this.secondList = secondList;
    this.thirdContainer = thirdContainer;
    this.scrollView = scrollView;
    this.group = group;
    this.headerBinding = headerBinding;
    this.progressBar = progressBar;
    this.firstRecycler = firstRecycler;
    this.secondRecycler = secondRecycler;
    this.footerLayout = footerLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.labelFive = labelFive;
    this.valueThree = valueThree;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.categoryComponent = categoryComponent;
    this.itemBinding = itemBinding;
    this.bottomLayout = bottomLayout;
    this.dividerView = dividerView;
  }

  /**
   * Returns the first constructor argument.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}

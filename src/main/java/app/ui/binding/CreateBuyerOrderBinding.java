/*
 * Holds the views of a product row in one binding type that four different layouts can fill, each
 * through its own constructor, and that constructor sets layoutVariant to a value from 0 to 3.
 * Fields whose view class differs between layouts are typed Object, and the getters at the end
 * cast them, so a getter works only for variants whose stored class fits its cast. inflate builds
 * only the card layout: it looks up every required child by id and passes them to the variant-1
 * constructor. getRoot returns root as a View for every variant.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tokoko.and.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding shared by several layouts; {@link #layoutVariant} tells which constructor filled it.
 */
public final class CreateBuyerOrderBinding implements ViewBinding {
  /**
   * Set once by whichever constructor ran: 0, 1, 2 or 3, in the order the constructors appear.
   */
  public final int layoutVariant;

  /**
   * Holds an AppCompatTextView in variants 0 and 3, a CardView in variant 1 and a LinearLayout in
   * variant 2. All four are Views, so getRoot's cast holds for every variant.
   */
  @NonNull
  public final Object root;

  /**
   * Fields with a concrete type hold the same view class in all four variants, so they need no
   * cast.
   */
  @NonNull
  public final AppCompatTextView addProductButton;

  @NonNull
  public final AppCompatTextView addonsEditButton;

  /**
   * A RecyclerView only in variant 1, a MaterialCardView in variant 2 and an AppCompatTextView in
   * variants 0 and 3, so getAddonsInfoRv throws ClassCastException outside variant 1.
   */
  @NonNull
  public final Object addonsInfoList;

  /**
   * A ConstraintLayout Barrier only in variant 1; variants 0 and 3 store an AppCompatTextView here
   * and variant 2 an AppCompatImageView.
   */
  @NonNull
  public final Object barrier;

  @NonNull
  public final AppCompatTextView inventoryLeftText;

  @NonNull
  public final AppCompatImageView checkIcon;

  /**
   * A Guideline in variants 0, 2 and 3, and an AppCompatImageView only in variant 1.
   */
  @NonNull
  public final Object decrementIcon;

  /**
   * A Guideline in variants 0 and 3, and an AppCompatImageView in variants 1 and 2.
   */
  @NonNull
  public final Object deleteIcon;

  /**
   * A ProgressBar in variant 0, an AppCompatImageView in variants 1 and 2, and a LinearLayout in
   * variant 3.
   */
  @NonNull
  public final Object incrementIcon;

  /**
   * A different class in each variant: NestedScrollView in 0, RoundedImageView in 1,
   * AppCompatImageView in 2 and AppCompatTextView in 3.
   */
  @NonNull
  public final Object productImage;

  @NonNull
  public final AppCompatTextView productNameText;

  @NonNull
  public final AppCompatTextView productPriceText;

  /**
   * A plain View in variants 0 and 1, a MaterialCardView in variant 2 and a RoundedImageView in
   * variant 3.
   */
  @NonNull
  public final Object separator;

  /**
   * An AppCompatEditText in variants 0 and 1, a MaterialCardView in variant 2 and a
   * ConstraintLayout in variant 3.
   */
  @NonNull
  public final Object quantityInput;

  /**
   * An AppCompatTextView everywhere except variant 2, which stores a MaterialCardView.
   */
  @NonNull
  public final Object outOfStockText;

  /**
   * A ConstraintLayout in every variant, and the only view a() ever returns.
   */
  @NonNull
  public final ConstraintLayout selectionLayout;

  /**
   * A ConstraintLayout everywhere except variant 2, which stores a MaterialCardView.
   */
  @NonNull
  public final Object wholesaleTagLayout;

  /**
   * An AppCompatTextView in variants 0, 1 and 3, and an AppCompatImageView in variant 2; the same
   * holds for wholesalePriceTagText.
   */
  @NonNull
  public final Object wholesalePriceCheckText;

  @NonNull
  public final Object wholesalePriceTagText;

  /**
   * Variant 0: selectionLayout comes first, and root is an AppCompatTextView.
   */
  public CreateBuyerOrderBinding(@NonNull ConstraintLayout selectionLayout,
      @NonNull AppCompatTextView addProductButton, @NonNull AppCompatEditText quantityInput,
      @NonNull Guideline decrementIcon, @NonNull Guideline deleteIcon,
      @NonNull AppCompatImageView checkIcon, @NonNull View view,
      @NonNull AppCompatTextView addonsEditButton, @NonNull AppCompatTextView inventoryLeftText,
      @NonNull AppCompatTextView productNameText, @NonNull AppCompatTextView productPriceText,
      @NonNull AppCompatTextView outOfStockText, @NonNull AppCompatTextView wholesalePriceCheckText,
      @NonNull AppCompatTextView wholesalePriceTagText, @NonNull AppCompatTextView root,
      @NonNull AppCompatTextView addonsInfoList, @NonNull AppCompatTextView barrier,
      @NonNull View separator, @NonNull ConstraintLayout wholesaleTagLayout,
      @NonNull ProgressBar incrementIcon, @NonNull NestedScrollView productImage) {
    layoutVariant = 0;
    this.selectionLayout = selectionLayout;
    this.addProductButton = addProductButton;
    this.quantityInput = quantityInput;
    this.decrementIcon = decrementIcon;
    this.deleteIcon = deleteIcon;
    this.checkIcon = checkIcon;
    this.addonsEditButton = addonsEditButton;
    this.inventoryLeftText = inventoryLeftText;
    this.productNameText = productNameText;
    this.productPriceText = productPriceText;
    this.outOfStockText = outOfStockText;
    this.wholesalePriceCheckText = wholesalePriceCheckText;
    this.wholesalePriceTagText = wholesalePriceTagText;
    this.root = root;
    this.addonsInfoList = addonsInfoList;
    this.barrier = barrier;
    this.separator = separator;
    this.wholesaleTagLayout = wholesaleTagLayout;
    this.incrementIcon = incrementIcon;
    this.productImage = productImage;
  }

  /**
   * Variant 1, the card row that inflate builds.
   */
  public CreateBuyerOrderBinding(@NonNull CardView root,
      @NonNull AppCompatTextView addProductButton, @NonNull AppCompatTextView addonsEditButton,
      @NonNull RecyclerView addonsInfoList, @NonNull Barrier barrier,
      @NonNull AppCompatTextView inventoryLeftText, @NonNull AppCompatImageView checkIcon,
      @NonNull AppCompatImageView decrementIcon, @NonNull AppCompatImageView deleteIcon,
      @NonNull AppCompatImageView incrementIcon, @NonNull View paddingView,
      @NonNull RoundedImageView productImage, @NonNull AppCompatTextView productNameText,
      @NonNull AppCompatTextView productPriceText, @NonNull View separator,
      @NonNull AppCompatEditText quantityInput, @NonNull AppCompatTextView outOfStockText,
      @NonNull ConstraintLayout selectionLayout, @NonNull ConstraintLayout wholesaleTagLayout,
      @NonNull AppCompatTextView wholesalePriceCheckText,
      @NonNull AppCompatTextView wholesalePriceTagText) {
    layoutVariant = 1;
    this.root = root;
    this.addProductButton = addProductButton;
    this.addonsEditButton = addonsEditButton;
    this.addonsInfoList = addonsInfoList;
    this.barrier = barrier;
    this.inventoryLeftText = inventoryLeftText;
    this.checkIcon = checkIcon;
    this.decrementIcon = decrementIcon;
    this.deleteIcon = deleteIcon;
    this.incrementIcon = incrementIcon;
    this.productImage = productImage;
    this.productNameText = productNameText;
    this.productPriceText = productPriceText;
    this.separator = separator;
    this.quantityInput = quantityInput;
    this.outOfStockText = outOfStockText;
    this.selectionLayout = selectionLayout;
    this.wholesaleTagLayout = wholesaleTagLayout;
    this.wholesalePriceCheckText = wholesalePriceCheckText;
    this.wholesalePriceTagText = wholesalePriceTagText;
  }

  /**
   * Variant 2: root is a LinearLayout, and several slots that hold text views elsewhere hold
   * MaterialCardView or image views here.
   */
  public CreateBuyerOrderBinding(@NonNull ConstraintLayout selectionLayout,
      @NonNull MaterialCardView wholesaleTagLayout, @NonNull AppCompatImageView checkIcon,
      @NonNull AppCompatTextView addProductButton, @NonNull MaterialCardView outOfStockText,
      @NonNull AppCompatImageView wholesalePriceCheckText,
      @NonNull AppCompatTextView addonsEditButton,
      @NonNull AppCompatImageView wholesalePriceTagText, @NonNull LinearLayout root,
      @NonNull AppCompatTextView inventoryLeftText, @NonNull MaterialCardView addonsInfoList,
      @NonNull AppCompatImageView barrier, @NonNull MaterialCardView quantityInput,
      @NonNull AppCompatImageView deleteIcon, @NonNull AppCompatImageView imageView,
      @NonNull Guideline decrementIcon, @NonNull MaterialCardView separator,
      @NonNull AppCompatImageView incrementIcon, @NonNull AppCompatImageView productImage,
      @NonNull AppCompatTextView productNameText, @NonNull AppCompatTextView productPriceText) {
    layoutVariant = 2;
    this.selectionLayout = selectionLayout;
    this.wholesaleTagLayout = wholesaleTagLayout;
    this.checkIcon = checkIcon;
    this.addProductButton = addProductButton;
    this.outOfStockText = outOfStockText;
    this.wholesalePriceCheckText = wholesalePriceCheckText;
    this.addonsEditButton = addonsEditButton;
    this.wholesalePriceTagText = wholesalePriceTagText;
    this.root = root;
    this.inventoryLeftText = inventoryLeftText;
    this.addonsInfoList = addonsInfoList;
    this.barrier = barrier;
    this.quantityInput = quantityInput;
    this.deleteIcon = deleteIcon;
    this.decrementIcon = decrementIcon;
    this.separator = separator;
    this.incrementIcon = incrementIcon;
    this.productImage = productImage;
    this.productNameText = productNameText;
    this.productPriceText = productPriceText;
  }

  /**
   * Variant 3: root is an AppCompatTextView and quantityInput is a ConstraintLayout.
   */
  public CreateBuyerOrderBinding(@NonNull ConstraintLayout selectionLayout,
      @NonNull AppCompatImageView checkIcon, @NonNull ConstraintLayout wholesaleTagLayout,
      @NonNull ConstraintLayout quantityInput, @NonNull ConstraintLayout layout,
      @NonNull RoundedImageView separator, @NonNull AppCompatTextView addProductButton,
      @NonNull AppCompatTextView addonsEditButton, @NonNull Guideline decrementIcon,
      @NonNull Guideline deleteIcon, @NonNull LinearLayout incrementIcon,
      @NonNull AppCompatTextView inventoryLeftText, @NonNull AppCompatTextView productNameText,
      @NonNull AppCompatTextView productPriceText, @NonNull AppCompatTextView outOfStockText,
      @NonNull AppCompatTextView wholesalePriceCheckText,
      @NonNull AppCompatTextView wholesalePriceTagText, @NonNull AppCompatTextView root,
      @NonNull AppCompatTextView addonsInfoList, @NonNull AppCompatTextView barrier,
      @NonNull AppCompatTextView productImage) {
    layoutVariant = 3;
    this.selectionLayout = selectionLayout;
    this.checkIcon = checkIcon;
    this.wholesaleTagLayout = wholesaleTagLayout;
    this.quantityInput = quantityInput;
    this.separator = separator;
    this.addProductButton = addProductButton;
    this.addonsEditButton = addonsEditButton;
    this.decrementIcon = decrementIcon;
    this.deleteIcon = deleteIcon;
    this.incrementIcon = incrementIcon;
    this.inventoryLeftText = inventoryLeftText;
    this.productNameText = productNameText;
    this.productPriceText = productPriceText;
    this.outOfStockText = outOfStockText;
    this.wholesalePriceCheckText = wholesalePriceCheckText;
    this.wholesalePriceTagText = wholesalePriceTagText;
    this.root = root;
    this.addonsInfoList = addonsInfoList;
    this.barrier = barrier;
    this.productImage = productImage;
  }

  /**
   * Every branch returns selectionLayout, so the result is the same for all variants, including 1
   * and 3, which fall to default.
   */
  @NonNull
  public ConstraintLayout a() {
    switch (layoutVariant) {
      case 0:
        return selectionLayout;
      case 2:
        return selectionLayout;
      default:
        return selectionLayout;
    }
  }

  /**
   * The layout is inflated unattached and then added by hand, so parent may be null only when
   * attachToParent is false; otherwise addView on null throws NullPointerException.
   */
  @NonNull
  public static CreateBuyerOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.element_create_buyer_order, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // The first missing view leaves the block with its id set for the error below.
    int id;
    // Each lookup casts to the class variant 1 expects. A view that has the right id but a
    // different class therefore throws ClassCastException here, not the missing-view error.
    missingId: {
      id = R.id.addProduct;
      AppCompatTextView addProductButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (addProductButton == null) {
        break missingId;
      }

      id = R.id.addons_edit;
      AppCompatTextView addonsEditButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (addonsEditButton == null) {
        break missingId;
      }

      id = R.id.addons_info_rv;
      RecyclerView addonsInfoList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (addonsInfoList == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.inventory_left;
      AppCompatTextView inventoryLeftText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (inventoryLeftText == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      AppCompatImageView checkIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.ivDecrement;
      AppCompatImageView decrementIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (decrementIcon == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView deleteIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.ivIncrement;
      AppCompatImageView incrementIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (incrementIcon == null) {
        break missingId;
      }

      id = R.id.padding_view;
      // padding_view must be present for inflate to succeed, even though the binding keeps no
      // field for it.
      View paddingView = ViewBindings.findChildViewById(rootView, id);
      if (paddingView == null) {
        break missingId;
      }

      id = R.id.productImage;
      RoundedImageView productImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productName;
      AppCompatTextView productNameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      id = R.id.productPrice;
      AppCompatTextView productPriceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (productPriceText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvCount;
      AppCompatEditText quantityInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (quantityInput == null) {
        break missingId;
      }

      id = R.id.tvOutOfStock;
      AppCompatTextView outOfStockText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (outOfStockText == null) {
        break missingId;
      }

      id = R.id.viewProductSelection;
      ConstraintLayout selectionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectionLayout == null) {
        break missingId;
      }

      id = R.id.viewWholesaleTag;
      ConstraintLayout wholesaleTagLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (wholesaleTagLayout == null) {
        break missingId;
      }

      id = R.id.wholesalePriceCheck;
      AppCompatTextView wholesalePriceCheckText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (wholesalePriceCheckText == null) {
        break missingId;
      }

      id = R.id.wholesale_price_tag;
      AppCompatTextView wholesalePriceTagText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (wholesalePriceTagText == null) {
        break missingId;
      }

      // The layout's root must be a CardView for this cast. All twenty lookups have returned
      // non-null views by this point.
      return new CreateBuyerOrderBinding((CardView) rootView, addProductButton,
          addonsEditButton, addonsInfoList, barrier, inventoryLeftText, checkIcon, decrementIcon, deleteIcon,
          incrementIcon, paddingView, productImage, productNameText, productPriceText,
          separator, quantityInput, outOfStockText, selectionLayout, wholesaleTagLayout,
          wholesalePriceCheckText, wholesalePriceTagText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return (View) root;
  }

  // The checkout cart row's views (variant 1, CartAdapter), by the names that adapter reads.
  public View getRootCard() { return (View) root; }
  public ConstraintLayout getViewProductSelection() { return selectionLayout; }
  public AppCompatTextView getAddProduct() { return addProductButton; }
  /**
   * Works for variants 0 and 1. Variants 2 and 3 store a MaterialCardView or a ConstraintLayout
   * here, so the cast throws ClassCastException.
   */
  public AppCompatEditText getTvCount() { return (AppCompatEditText) quantityInput; }
  /**
   * Every variant stores a View subclass here, so the cast holds for all four; the same is true of
   * the two wholesale getters below.
   */
  public View getTvOutOfStock() { return (View) outOfStockText; }
  public AppCompatImageView getIvCheck() { return checkIcon; }
  public AppCompatTextView getInventoryLeft() { return inventoryLeftText; }
  public View getWholesalePriceTag() { return (View) wholesalePriceTagText; }
  public View getWholesalePriceCheck() { return (View) wholesalePriceCheckText; }
  public RecyclerView getAddonsInfoRv() { return (RecyclerView) addonsInfoList; }
  public AppCompatTextView getAddonsEdit() { return addonsEditButton; }
}

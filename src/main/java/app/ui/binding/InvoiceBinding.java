/*
 * Serves nine different layouts with one class. Each constructor takes thirteen objects from one
 * layout, stores them under shared field names and records a distinct variant number from 0 to 8.
 * Because the same field name holds different types from layout to layout, the fields are typed
 * Object, and a caller must know the variant before casting any of them. getRoot uses the variant
 * to pick the field that holds the top-level view. Constructors are told apart only by their
 * parameter types, so the argument types at a call site decide which variant is built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.seldeno.android.ui.invoice.OrderInvoice;

import androidx.viewbinding.ViewBinding;

public final class InvoiceBinding implements ViewBinding {
  // Tells which layout this binding was built for; each constructor sets its own value.
  public final int variant;

  /**
   * Typed Object because variant 1 stores an ImageView here while the other eight variants store a
   * ConstraintLayout. Casting it to ConstraintLayout for a variant 1 binding throws
   * ClassCastException.
   */
  @NonNull
  public final Object rootLayout;

  @NonNull
  public final Object secondaryImage;

  /**
   * The only field with a view type. Every constructor passes an AppCompatTextView here, so it can
   * be used without a cast or a variant check.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final Object footerLayout;

  @NonNull
  public final Object thirdImage;

  @NonNull
  public final Object fourthImage;

  @NonNull
  public final Object containerView;

  @NonNull
  public final Object thirdView;

  /**
   * listView shows why casts need the variant. It holds a RecyclerView in variants 0, 3, 6, 7 and
   * 8, but an AppCompatTextView in 4, a TextView in 1, a MaterialRadioButton in 5 and an ImageView
   * in 2.
   */
  @NonNull
  public final Object listView;

  @NonNull
  public final Object inputField;

  /**
   * In variant 7 this field holds a LinearContainerBinding rather than a view, and fourthText
   * holds a ProductCategoriesBinding. Reach their views through getRoot on those objects.
   */
  @NonNull
  public final Object labelText;

  @NonNull
  public final Object fourthText;

  @NonNull
  public final Object valueText;

  /**
   * Variant 4. Most slots hold text views, but secondaryImage holds a RoundedImageView, thirdImage
   * a FrameLayout and containerView a LinearLayout, so field names do not say what kind of view is
   * stored.
   */
  public InvoiceBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView labelText, @NonNull LinearLayout containerView,
      @NonNull AppCompatTextView fourthText, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView footerLayout, @NonNull RoundedImageView secondaryImage,
      @NonNull FrameLayout thirdImage, @NonNull AppCompatTextView fourthImage,
      @NonNull AppCompatTextView thirdView, @NonNull AppCompatTextView listView,
      @NonNull AppCompatTextView inputField) {
    this.variant = 4;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.labelText = labelText;
    this.containerView = containerView;
    this.fourthText = fourthText;
    this.valueText = valueText;
    this.footerLayout = footerLayout;
    this.secondaryImage = secondaryImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.thirdView = thirdView;
    this.listView = listView;
    this.inputField = inputField;
  }

  /**
   * Every case but variant 1 casts rootLayout. In variant 1, rootLayout holds an ImageView, so
   * that variant returns its root, the LinearLayout in containerView.
   */
  @NonNull
  public View getRoot() {
    // Only case 1 differs. Every other case, including variant 8 through default, casts
    // rootLayout. A new variant whose top view is not a ConstraintLayout held in rootLayout needs
    // its own case here, or the cast throws.
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootLayout;
      case 1:
        return (LinearLayout) containerView;
      case 2:
        return (ConstraintLayout) rootLayout;
      case 3:
        return (ConstraintLayout) rootLayout;
      case 4:
        return (ConstraintLayout) rootLayout;
      case 5:
        return (ConstraintLayout) rootLayout;
      case 6:
        return (ConstraintLayout) rootLayout;
      case 7:
        return (ConstraintLayout) rootLayout;
      default:
        return (ConstraintLayout) rootLayout;
    }
  }

  /**
   * Variant 3 takes a MaterialCardView, a RecyclerView, an AppCompatEditText and a
   * ConstraintLayout footer. The order of its parameter types is what sets it apart from the other
   * eight constructors.
   */
  public InvoiceBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView titleText,
      @NonNull MaterialCardView containerView, @NonNull AppCompatTextView labelText,
      @NonNull RecyclerView listView, @NonNull AppCompatImageView secondaryImage,
      @NonNull AppCompatTextView fourthText, @NonNull AppCompatImageView thirdImage,
      @NonNull AppCompatImageView fourthImage, @NonNull View thirdView,
      @NonNull AppCompatEditText inputField, @NonNull AppCompatTextView valueText,
      @NonNull ConstraintLayout footerLayout) {
    this.variant = 3;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.containerView = containerView;
    this.labelText = labelText;
    this.listView = listView;
    this.secondaryImage = secondaryImage;
    this.fourthText = fourthText;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.thirdView = thirdView;
    this.inputField = inputField;
    this.valueText = valueText;
    this.footerLayout = footerLayout;
  }

  /**
   * Variant 0 maps arguments to fields whose names do not match. For example, the Toolbar goes to
   * inputField, the ProgressBar to thirdView and the shimmer LinearLayout to containerView.
   */
  public InvoiceBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView issuerName, @NonNull ConstraintLayout customerSection,
      @NonNull AppCompatImageView icPrint, @NonNull AppCompatImageView icMore,
      @NonNull LinearLayout shimmerLayout, @NonNull ProgressBar pbLoadInvoices,
      @NonNull RecyclerView rvInvoices, @NonNull Toolbar topBarSettings,
      @NonNull AppCompatTextView issuerTitle, @NonNull AppCompatTextView summaryTitle,
      @NonNull AppCompatTextView totalAmount) {
    this.variant = 0;
    this.rootLayout = rootView;
    this.secondaryImage = image;
    this.titleText = issuerName;
    this.footerLayout = customerSection;
    this.thirdImage = icPrint;
    this.fourthImage = icMore;
    this.containerView = shimmerLayout;
    this.thirdView = pbLoadInvoices;
    this.listView = rvInvoices;
    this.inputField = topBarSettings;
    this.labelText = issuerTitle;
    this.fourthText = summaryTitle;
    this.valueText = totalAmount;
  }

  /**
   * Variant 8 stores a ShimmerFrameLayout in fourthImage and a Toolbar in inputField. getRoot
   * handles it through the default case.
   */
  public InvoiceBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView titleText,
      @NonNull ConstraintLayout footerLayout, @NonNull AppCompatImageView secondaryImage,
      @NonNull AppCompatImageView thirdImage, @NonNull RecyclerView listView,
      @NonNull ShimmerFrameLayout fourthImage, @NonNull Toolbar inputField,
      @NonNull TextView valueText, @NonNull AppCompatTextView labelText,
      @NonNull TextView containerView, @NonNull AppCompatTextView fourthText,
      @NonNull ConstraintLayout thirdView) {
    this.variant = 8;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.footerLayout = footerLayout;
    this.secondaryImage = secondaryImage;
    this.thirdImage = thirdImage;
    this.listView = listView;
    this.fourthImage = fourthImage;
    this.inputField = inputField;
    this.valueText = valueText;
    this.labelText = labelText;
    this.containerView = containerView;
    this.fourthText = fourthText;
    this.thirdView = thirdView;
  }

  /**
   * Variant 1 is the only one whose first argument is a LinearLayout. It is also the only one with
   * two Toolbars, in inputField and thirdView, and it stores an OrderInvoice in fourthImage.
   */
  public InvoiceBinding(@NonNull LinearLayout containerView, @NonNull ImageView rootLayout,
      @NonNull AppCompatImageView secondaryImage, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView labelText, @NonNull LottieAnimationView footerLayout,
      @NonNull LinearLayout thirdImage, @NonNull OrderInvoice fourthImage,
      @NonNull Toolbar inputField, @NonNull Toolbar thirdView,
      @NonNull AppCompatTextView fourthText, @NonNull TextView listView,
      @NonNull AppCompatTextView valueText) {
    this.variant = 1;
    this.containerView = containerView;
    this.rootLayout = rootLayout;
    this.secondaryImage = secondaryImage;
    this.titleText = titleText;
    this.labelText = labelText;
    this.footerLayout = footerLayout;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.inputField = inputField;
    this.thirdView = thirdView;
    this.fourthText = fourthText;
    this.listView = listView;
    this.valueText = valueText;
  }

  /**
   * Variant 6 puts two Guidelines in thirdImage and fourthImage and an EditText in secondaryImage.
   * Guidelines are layout helpers with no visible content.
   */
  public InvoiceBinding(@NonNull ConstraintLayout rootLayout, @NonNull EditText secondaryImage,
      @NonNull Guideline thirdImage, @NonNull Guideline fourthImage,
      @NonNull ImageView containerView, @NonNull RecyclerView listView,
      @NonNull ShimmerFrameLayout thirdView, @NonNull TextView inputField,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView labelText,
      @NonNull AppCompatTextView fourthText, @NonNull AppCompatTextView valueText,
      @NonNull ConstraintLayout footerLayout) {
    this.variant = 6;
    this.rootLayout = rootLayout;
    this.secondaryImage = secondaryImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.containerView = containerView;
    this.listView = listView;
    this.thirdView = thirdView;
    this.inputField = inputField;
    this.titleText = titleText;
    this.labelText = labelText;
    this.fourthText = fourthText;
    this.valueText = valueText;
    this.footerLayout = footerLayout;
  }

  /**
   * Variant 5 holds five MaterialRadioButtons, from secondaryImage through listView, and a
   * RadioGroup in inputField. A RadioGroup makes only its direct RadioButton children mutually
   * exclusive.
   */
  public InvoiceBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView titleText,
      @NonNull LinearLayout containerView, @NonNull ImageView footerLayout,
      @NonNull MaterialRadioButton secondaryImage, @NonNull MaterialRadioButton thirdImage,
      @NonNull MaterialRadioButton fourthImage, @NonNull MaterialRadioButton thirdView,
      @NonNull MaterialRadioButton listView, @NonNull AppCompatTextView labelText,
      @NonNull AppCompatTextView fourthText, @NonNull AppCompatTextView valueText,
      @NonNull RadioGroup inputField) {
    this.variant = 5;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.containerView = containerView;
    this.footerLayout = footerLayout;
    this.secondaryImage = secondaryImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.thirdView = thirdView;
    this.listView = listView;
    this.labelText = labelText;
    this.fourthText = fourthText;
    this.valueText = valueText;
    this.inputField = inputField;
  }

  /**
   * Variant 2 holds two TextInputEditTexts in secondaryImage and thirdImage and two
   * TextInputLayouts in fourthImage and thirdView. Text is read through the edit texts, and errors
   * are set through the layouts.
   */
  public InvoiceBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView labelText, @NonNull LinearLayout containerView,
      @NonNull TextInputEditText secondaryImage, @NonNull TextInputEditText thirdImage,
      @NonNull TextInputLayout fourthImage, @NonNull TextInputLayout thirdView,
      @NonNull ImageView listView, @NonNull AppCompatTextView fourthText,
      @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView inputField,
      @NonNull ConstraintLayout footerLayout) {
    this.variant = 2;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.labelText = labelText;
    this.containerView = containerView;
    this.secondaryImage = secondaryImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.thirdView = thirdView;
    this.listView = listView;
    this.fourthText = fourthText;
    this.valueText = valueText;
    this.inputField = inputField;
    this.footerLayout = footerLayout;
  }

  /**
   * Variant 7 stores a TextInputEditText in footerLayout, a ProgressBar in thirdView, a
   * ShimmerFrameLayout in valueText and a CardView in containerView.
   */
  public InvoiceBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextInputEditText footerLayout,
      @NonNull AppCompatImageView secondaryImage, @NonNull AppCompatImageView thirdImage,
      @NonNull AppCompatImageView fourthImage, @NonNull LinearContainerBinding labelText,
      @NonNull ProductCategoriesBinding fourthText, @NonNull RecyclerView listView,
      @NonNull ProgressBar thirdView, @NonNull ShimmerFrameLayout valueText,
      @NonNull Toolbar inputField, @NonNull AppCompatTextView titleText,
      @NonNull CardView containerView) {
    this.variant = 7;
    this.rootLayout = rootLayout;
    this.footerLayout = footerLayout;
    this.secondaryImage = secondaryImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.labelText = labelText;
    this.fourthText = fourthText;
    this.listView = listView;
    this.thirdView = thirdView;
    this.valueText = valueText;
    this.inputField = inputField;
    this.titleText = titleText;
    this.containerView = containerView;
  }
}

/*
 * Binds nine different small layouts through one class. Each layout has a root and one other view,
 * stored in two Object fields, and each constructor sets its own variant number from 1 to 9. The
 * constructor is chosen by argument types, so the types at the call site decide the variant, and
 * the bind and inflate methods pick theirs through their casts. getRoot returns rootView in every
 * variant except 9, where the two fields hold their views the other way round.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.tokoko.and.R;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ProductCategoriesBinding implements ViewBinding {
  // Tells which layout this binding was built for; each constructor sets its own value.
  public final int variant;

  @NonNull
  public final Object rootView;

  @NonNull
  public final Object fragmentContainer;

  public ProductCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentContainer) {
    this.variant = 4;
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  /**
   * Casting rootView to LinearLayoutCompat selects the constructor for variant 6, and a root of
   * any other type throws ClassCastException. If the btnTryAgain child is missing, the method
   * throws NullPointerException naming its resource.
   */
  @NonNull
  public static ProductCategoriesBinding bindTryAgain(@NonNull View rootView) {
    AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btnTryAgain);
    if (button == null) {
      String missingId = rootView.getResources().getResourceName(R.id.btnTryAgain);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ProductCategoriesBinding((LinearLayoutCompat) rootView, button);
  }

  @NonNull
  public static ProductCategoriesBinding bindProgressOverlay(@NonNull View rootView) {
    FrameLayout overlay = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.progressOverlay);
    if (overlay == null) {
      String missingId = rootView.getResources().getResourceName(R.id.progressOverlay);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView is typed View and overlay is a FrameLayout, which matches only the (View,
    // FrameLayout) constructor, variant 9. The passed root lands in fragmentContainer and the
    // overlay in rootView.
    return new ProductCategoriesBinding(rootView, overlay);
  }

  @NonNull
  public static ProductCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_products_categories, null, false);
    // Throws NullPointerException with the message rootView if inflation gives null.
    Objects.requireNonNull(root, "rootView");
    FragmentContainerView fragmentContainer = (FragmentContainerView) root;
    // The layout's top view is the FragmentContainerView itself, so it is passed as both root and
    // container, which gives variant 1.
    return new ProductCategoriesBinding(fragmentContainer, fragmentContainer);
  }

  /**
   * Both branches cast rootView to LinearLayout, so this suits variants 2 and 7, whose
   * constructors take a LinearLayout root. Other roots throw ClassCastException.
   */
  @NonNull
  public LinearLayout getLinearRoot() {
    switch (variant) {
      case 2:
        return (LinearLayout) rootView;
      default:
        return (LinearLayout) rootView;
    }
  }

  /**
   * Every branch does the same cast, which suits variants 3, 4, 5 and 8, whose roots are
   * ConstraintLayouts.
   */
  @NonNull
  public ConstraintLayout getConstraintRoot() {
    switch (variant) {
      case 3:
        return (ConstraintLayout) rootView;
      case 4:
        return (ConstraintLayout) rootView;
      case 5:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  public ProductCategoriesBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.variant = 1;
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  public ProductCategoriesBinding(@NonNull View fragmentContainer, @NonNull FrameLayout rootView) {
    this.variant = 9;
    this.fragmentContainer = fragmentContainer;
    this.rootView = rootView;
  }

  public ProductCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView fragmentContainer) {
    this.variant = 2;
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  public ProductCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialRadioButton fragmentContainer) {
    this.variant = 7;
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  public ProductCategoriesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton fragmentContainer) {
    this.variant = 6;
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  public ProductCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView fragmentContainer) {
    this.variant = 5;
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  public ProductCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fragmentContainer) {
    this.variant = 8;
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  public ProductCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox fragmentContainer) {
    this.variant = 3;
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  /**
   * For variant 9 this returns the view that was passed to bindProgressOverlay, not the overlay.
   */
  @Override
  public View getRoot() {
    if (variant == 9) {
      return (View) fragmentContainer;
    }
    return (View) rootView;
  }

  // The progress overlay of bindProgressOverlay (variant 9 keeps it in rootView), by the name the
  // sign-in code screen reads.
  public View getRootLayout() {
    return (View) rootView;
  }
}

/*
 * Inflates layout_printer_snackbar and keeps its root, a close image and a text view. inflate
 * checks that both children exist and, if either is absent, fails with that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tokoko.and.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PrinterSnackbarBinding implements ViewBinding {
  // Tells which layout this binding was built for.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final AppCompatTextView snackbarText;

  public PrinterSnackbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView logo,
      @NonNull AppCompatTextView storeDescription, int variant) {
    this.variant = variant;
    if (variant != 1) {
      this.rootLayout = rootView;
      this.closeImage = logo;
      this.snackbarText = storeDescription;
      return;
    }
    this.rootLayout = rootView;
    this.closeImage = logo;
    this.snackbarText = storeDescription;
  }

  @NonNull
  public static PrinterSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the view is inflated detached and without layout params from a parent,
    // so the caller must attach it.
    View root = inflater.inflate(R.layout.layout_printer_snackbar, null, false);
    int id;
    // id always holds the last id looked up, so when a lookup fails and the block is left, id
    // names that view. For example, if iv_close_snackbar is found but tv_snackbar_text is not, the
    // message names tv_snackbar_text.
    missingId: {
      id = R.id.iv_close_snackbar;
      AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.tv_snackbar_text;
      AppCompatTextView storeDescription = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (storeDescription == null) {
        break missingId;
      }

      // The binding built here always gets variant 1.
      return new PrinterSnackbarBinding((ConstraintLayout) root, logo, storeDescription, 1);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public ConstraintLayout getRoot() {
    switch (variant) {
      case 0:
        return rootLayout;
      default:
        return rootLayout;
    }
  }
}

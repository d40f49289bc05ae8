/*
 * Wraps a LinearLayoutCompat root with a variant number chosen by the caller. Both constructor
 * branches store the same root, and getRoot returns it for every variant.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

public final class LinearContainerBinding implements ViewBinding {
  // Tells which layout this binding was built for.
  public final int variant;

  @NonNull
  public final LinearLayoutCompat rootView;

  public LinearContainerBinding(@NonNull LinearLayoutCompat rootView, int variant) {
    this.variant = variant;
    if (variant != 1) {
      this.rootView = rootView;
      return;
    }
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    switch (variant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}

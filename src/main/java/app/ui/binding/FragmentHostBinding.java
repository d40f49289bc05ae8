/*
 * Wraps a ConstraintLayout that hosts fragments. The constructor records a caller-chosen variant
 * number and the root, and getRoot returns that root whatever the variant.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

public final class FragmentHostBinding implements ViewBinding {
  // Tells which layout this binding was built for.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  public FragmentHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, int variant) {
    this.variant = variant;
    if (variant != 1) {
      this.rootView = rootView;
      return;
    }
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

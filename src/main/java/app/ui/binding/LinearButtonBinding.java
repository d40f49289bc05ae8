/*
 * Pairs a LinearLayout root with one MaterialButton. Both are set only by the constructor, and
 * getRoot returns that same root.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class LinearButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton button;

  public LinearButtonBinding(@NonNull LinearLayout root, @NonNull MaterialButton button) {
    this.root = root;
    this.button = button;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }
}

package app.ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import g3.a_2;

public final class LinearButtonBinding implements a_2 {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton button;

  public LinearButtonBinding(@NonNull LinearLayout root, @NonNull MaterialButton button) {
    this.root = root;
    this.button = button;
  }
}

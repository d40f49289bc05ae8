/*
 * Keeps a LinearLayout root, a Lottie animation view and a message TextView exactly as the
 * constructor receives them. getRoot returns the root, and callers reach the animation and the
 * text through the public final fields.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

public final class LottieStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final TextView message;

  public LottieStatusBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull TextView message) {
    this.rootView = rootView;
    this.animation = animation;
    this.message = message;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}

package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

import g3.a_2;

public final class LottieStatusBinding implements a_2 {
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
}

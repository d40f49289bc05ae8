package app.articles2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.widget.ImageView;

/**
 * Ends a dismiss animation by hiding the target and then starting a spring on springView,
 * registered on the main-thread frame handler.
 */
public class SpringDismissListener extends AnimatorListenerAdapter {
        public final ImageView target;
        public final ImageView springView;

        public SpringDismissListener(ArticleInfoFragment articleInfoFragment, ImageView target, ImageView springView) {
            this.target = target;
            this.springView = springView;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // The target is hidden before the spring starts, so it is already gone while
            // springView settles.
            this.target.setVisibility(View.GONE);

            // Spring with damping ratio 0.5 and stiffness 1500 that settles at 0
            a2.d_2 springAnimation = new a2.d_2(this.springView, a2.b_2.k, 0.0F);
            a2.e_2 spring = new a2.e_2();
            spring.b = 0.5F;
            spring.c = false;
            // The 1500 is stored as its square root, about 38.73, not as the raw value.
            spring.a = Math.sqrt(1500.0F);
            spring.c = false;
            double finalPosition = spring.i = 0.0F;
            springAnimation.r = spring;
            double position = (float) finalPosition;
            if (position > Float.MAX_VALUE) {
                throw new UnsupportedOperationException("Final position of the spring cannot be greater than the max value.");
            }
            if (position < springAnimation.f) {
                throw new UnsupportedOperationException("Final position of the spring cannot be less than the min value.");
            }
            // Derived pair: if h were 1, d would be 0.75 and e would be 0.75 * 62.5 = 46.875.
            spring.e = (spring.d = Math.abs((double) (springAnimation.h * 0.75F))) * 62.5;
            // This check runs before the running flag is set, so a call off the main thread leaves
            // the animation untouched.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new AndroidRuntimeException("Animations may only be started on the main thread");
            }
            // Only a stopped animation is started; a second call while it runs changes nothing.
            boolean running = springAnimation.e;
            if (!running && !running) {
                springAnimation.e = true;
                float startValue = springAnimation.d.e(springAnimation.c);
                springAnimation.b = startValue;
                if (startValue > Float.MAX_VALUE || startValue < springAnimation.f) {
                    throw new IllegalArgumentException("Starting value need to be in between min value and max value");
                }
                a2.a_2 handler = a2.a_2.a();
                // A frame callback is posted only when the list is empty. Later animations join
                // the list and rely on the callback already pending.
                if (handler.b.size() == 0) {
                    // The provider is built lazily on first use and reused afterwards.
                    if (handler.d == null) {
                        handler.d = new a2.a_2.d_2(handler.c);
                    }
                    a2.a_2.d_2 provider = (a2.a_2.d_2) handler.d;
                    provider.b.postFrameCallback(provider.c);
                }
                // The contains check keeps the same animation from being registered twice.
                if (!handler.b.contains(springAnimation)) {
                    handler.b.add(springAnimation);
                }
            }
        }
    }

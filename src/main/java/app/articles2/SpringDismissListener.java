/*
 * When an animation ends, hides one image and springs another image's rotation back to 0.
 */
package app.articles2;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.widget.ImageView;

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
            // The target is hidden first, so it no longer shows while the other image settles.
            this.target.setVisibility(View.GONE);

            // Spring with damping ratio 0.5 and stiffness 1500 that settles at 0
            SpringAnimation springAnimation = new SpringAnimation(this.springView, DynamicAnimation.ROTATION, 0.0F);
            SpringForce spring = new SpringForce();
            // A damping ratio below 1 lets the rotation overshoot 0 and swing a few times before
            // it rests.
            spring.setDampingRatio(0.5F);
            spring.setStiffness(1500.0F);
            spring.setFinalPosition(0.0F);
            springAnimation.setSpring(spring);
            // SpringAnimation.start has to be called on the main thread.
            springAnimation.start();
        }
    }

/*
 * Ends a rating animation on an article screen. When the first animation finishes, it writes the
 * new count into the like or dislike label. After a one second pause it fades both rating layouts
 * out and a thanks text in. It reads and changes views held by the ArticleInfoFragment passed in,
 * so that fragment's views must already exist.
 */
package app.articles2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class FadeSequenceListener extends AnimatorListenerAdapter {
        /**
         * True writes the count to the dislike label, false to the like label.
         */
        public final boolean showCount;
        public final int count;
        public final ArticleInfoFragment fragment;

        public FadeSequenceListener(ArticleInfoFragment articleInfoFragment, boolean showCount, int count) {
            this.fragment = articleInfoFragment;
            this.showCount = showCount;
            this.count = count;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            if (showCount) {
                this.fragment.dislikeText.setText(String.valueOf(count));
            } else {
                this.fragment.likeText.setText(String.valueOf(count));
            }

            // Each fade lasts 200 ms at a linear rate; each layout is set to GONE when its fade
            // ends, so it stops taking room.
            ObjectAnimator fadeOutOld = ObjectAnimator.ofFloat(this.fragment.likeLayout, "alpha", 0);
            fadeOutOld.setDuration(200L);
            fadeOutOld.setInterpolator(new LinearInterpolator());
            fadeOutOld.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    FadeSequenceListener.this.fragment.likeLayout.setVisibility(View.GONE);
                }
            });

            ObjectAnimator fadeOutOld2 = ObjectAnimator.ofFloat(this.fragment.dislikeLayout, "alpha", 0);
            fadeOutOld2.setDuration(200L);
            fadeOutOld2.setInterpolator(new LinearInterpolator());
            fadeOutOld2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    FadeSequenceListener.this.fragment.dislikeLayout.setVisibility(View.GONE);
                }
            });

            ObjectAnimator fadeInNew = ObjectAnimator.ofFloat(this.fragment.thanksText, "alpha", 1);
            fadeInNew.setDuration(200L);
            fadeInNew.setInterpolator(new LinearInterpolator());
            fadeInNew.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    FadeSequenceListener.this.fragment.thanksText.setVisibility(View.VISIBLE);
                    FadeSequenceListener.this.fragment.thanksText.setAlpha(0F);
                }
            });

            // All three fades start together 1000 ms after start(), so the new count stays
            // readable for one second and the screen settles at about 1200 ms.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(fadeOutOld)
                    .with(fadeOutOld2)
                    .with(fadeInNew)
                    .after(1000L);
            animatorSet.start();
        }
    }

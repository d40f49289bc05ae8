/*
 * Shows an animated typing indicator as a chat row: three circles with a shared stroke background
 * in the tertiary text color pulse in turn, each scaling to 1.6 times and back. bind cancels any
 * running pulse, builds a new set with the second and third circles delayed, and restarts it from
 * its end callback so that it loops. stopAnimation cancels the loop and resets the circles'
 * scales. When the theme's typing indicator style is 1, the typing text is set from a string
 * resource with its first letter upper-cased.
 */
package chat.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import app.articles.ThemeUtils;
import app.conversation.ChatSession;
import app.message.Message;

// typing indicator view holder
public class TypingIndicatorHolder extends MessageViewHolder {

    public TypingIndicatorHolder(View itemView, boolean liveChatTheme) {

        super(itemView, liveChatTheme);

        circle1 = itemView.findViewById(com.tokoko.and.R.id.siq_typing_circle1);
        circle2 = itemView.findViewById(com.tokoko.and.R.id.siq_typing_circle2);
        circle3 = itemView.findViewById(com.tokoko.and.R.id.siq_typing_circle3);
        // The same drawable instance is set on all three circles, so they share one drawable.
        GradientDrawable drawable = ThemeUtils.createStrokeDrawable(1, ThemeUtils.getThemeColor(circle1.getContext(), android.R.attr.textColorTertiary));
        circle1.setBackground(drawable);
        circle2.setBackground(drawable);
        circle3.setBackground(drawable);

        TypedValue typed = new TypedValue();
        circle1.getContext().getTheme().resolveAttribute(com.tokoko.and.R.attr.siq_chat_message_typingIndicator_style, typed, true);
        // Any style other than 1 leaves typingText null.
        int style = typed.data;

        if (style == 1) {
            typingText = itemView.findViewById(com.tokoko.and.R.id.siq_typing_text);
            String text = typingText.getContext().getResources().getString(com.tokoko.and.R.string.livechat_message_typingindicator);
            // The first character is upper-cased, so "typing..." becomes "Typing...". An empty
            // string resource would throw here.
            String firstChar = text.substring(0, 1).toUpperCase();
            String rest = text.substring(1);
            String capitalized = firstChar + rest;
            typingText.setText(capitalized);
        }
    }

    public View circle1;

    public View circle2;

    public View circle3;

    public TextView typingText;

    public AnimatorSet typingAnimator;

    @Override
    public void bind(final ChatSession chat, final Message message) {

        super.bind(chat, message);

        // A running set is cancelled first. Its listener then marks it cancelled so it does not
        // restart, and only the new set keeps looping.
        AnimatorSet animatorSet = typingAnimator;
        if (animatorSet != null && animatorSet.isRunning()) {
            stopAnimation();
        }
        ObjectAnimator o1 = ObjectAnimator.ofFloat(circle1, "scaleX", 1.0f, 1.6f, 1.0f);
        ObjectAnimator o2 = ObjectAnimator.ofFloat(circle1, "scaleY", 1.0f, 1.6f, 1.0f);

        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(o1, o2);

        ObjectAnimator o3 = ObjectAnimator.ofFloat(circle2, "scaleX", 1.0f, 1.6f, 1.0f);
        ObjectAnimator o4 = ObjectAnimator.ofFloat(circle2, "scaleY", 1.0f, 1.6f, 1.0f);
        AnimatorSet set2 = new AnimatorSet();
        set2.playTogether(o3, o4);
        // The 250 and 500 ms delays stagger the circles. With the 500 ms duration set below, the
        // third circle finishes 1000 ms after the start, and that is when the set ends and
        // restarts.
        set2.setStartDelay(250);

        ObjectAnimator o5 = ObjectAnimator.ofFloat(circle3, "scaleX", 1.0f, 1.6f, 1.0f);
        ObjectAnimator o6 = ObjectAnimator.ofFloat(circle3, "scaleY", 1.0f, 1.6f, 1.0f);
        AnimatorSet set3 = new AnimatorSet();
        set3.playTogether(o5, o6);
        set3.setStartDelay(500);
        typingAnimator = new AnimatorSet();
        typingAnimator.playTogether(animatorSet1, set2, set3);

        // The interpolator and duration set on the outer set apply to every child animator.
        typingAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        typingAnimator.setDuration(500);
        typingAnimator.addListener(new Animator.AnimatorListener() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                // Clearing the flag on each start lets a restarted set keep looping after a
                // natural end.
                cancelled = false;
            }

            // Restarting from the end callback makes the pulse loop until it is cancelled.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    TypingIndicatorHolder.this.typingAnimator.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Android calls onAnimationEnd after onAnimationCancel, so this flag is what stops
                // the restart there.
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        typingAnimator.start();
    }
    /**
     * Cancels the loop and sets every circle back to scale 1, because cancelling leaves them at
     * their current scale. bind must have created typingAnimator before this is called.
     */
    public void stopAnimation() {
        typingAnimator.cancel();
        circle1.setScaleX(1.0f);
        circle1.setScaleY(1.0f);
        circle2.setScaleX(1.0f);
        circle2.setScaleY(1.0f);
        circle3.setScaleX(1.0f);
        circle3.setScaleY(1.0f);
    }
}

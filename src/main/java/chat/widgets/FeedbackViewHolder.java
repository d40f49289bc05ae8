/*
 * Renders the feedback card shown at the end of a chat, in one of three forms chosen from the
 * message attachment. A rating of 1 to 3 shows rating text with a face icon in a rounded, bordered
 * badge and hides the button. With no rating but a non-empty rating message, it shows the
 * session's feedback message. Otherwise it shows the thanking message from the chat config, with
 * placeholders filled in, or a default prompt, plus a button that opens the session's chat. The
 * rating is 0 when the attachment or its rating is missing.
 */
package chat.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.WeakHashMap;

import app.articles.ChatUtils;
import app.conversation.ChatSession;
import app.formatting.PlaceholderFormatter;
import app.message.Message;

public class FeedbackViewHolder extends MessageViewHolder {
   public android.widget.TextView feedbackText;
   public android.widget.TextView timeText;
   public android.widget.TextView buttonText;
   public final View ratingLayout;
   public final Group ratedIconGroup;
   public final ImageView ratingIcon;
   public final ConstraintLayout flexLayout;
   public androidx.constraintlayout.widget.ConstraintLayout parentLayout;

   public FeedbackViewHolder(View itemView, boolean isOperatorSide) {
      super(itemView, isOperatorSide);
      this.parentLayout = (androidx.constraintlayout.widget.ConstraintLayout)itemView.findViewById(com.tokoko.and.R.id.siq_msg_feedback_layout_parent);
      this.feedbackText = (android.widget.TextView)itemView.findViewById(com.tokoko.and.R.id.siq_msg_feedback);
      this.feedbackText.setTypeface(app.common.UiUtils.regularFont);
      this.ratingLayout = itemView.findViewById(com.tokoko.and.R.id.siq_msg_rating_layout);
      this.ratedIconGroup = (Group)itemView.findViewById(com.tokoko.and.R.id.siq_feedback_rated_icon_group);
      this.ratingIcon = (ImageView)itemView.findViewById(com.tokoko.and.R.id.siq_msg_rating_icon);
      this.flexLayout = (ConstraintLayout)itemView.findViewById(com.tokoko.and.R.id.msg_flex_layout);
      this.buttonText = (android.widget.TextView)itemView.findViewById(com.tokoko.and.R.id.siq_feedback_button_text);
      this.buttonText.setTypeface(app.common.UiUtils.boldFont);
      float cardRadius = app.common.UiUtils.dpToPx(12.0F);
      // Eight radii: the first four are zero and the last four are 12dp. They are passed to the
      // ripple background helper for the button.
      float[] radii = new float[]{0.0F, 0.0F, 0.0F, 0.0F, cardRadius, cardRadius, cardRadius, cardRadius};
      app.ui.util.ViewBackgroundHelper.setRippleBackground(this.buttonText, app.articles.ThemeUtils.getThemeColor(this.buttonText.getContext(), com.tokoko.and.R.attr.siq_chat_feedback_buttonlayout_background_color), radii, true, 0, 8);
      this.timeText = (android.widget.TextView)this.itemView.findViewById(com.tokoko.and.R.id.siq_feedback_timetextview);
      this.timeText.setTypeface(app.common.UiUtils.regularFont);
   }

   @Override
   public void bind(final ChatSession session, final Message message) {
      super.bind(session, message);
      // The holder is reused, so the rated icon group is hidden again at the start of every bind
      // (8 is View.GONE).
      this.ratedIconGroup.setVisibility(8);
      // The parent is 20dp wider than the flex card, and the text is 28dp narrower than the card.
      // With a suggestion width of 300px and 1dp = 2px, that gives 340px, 300px and 244px.
      this.parentLayout.setMaxWidth(app.common.UiUtils.dpToPx(20.0F) + this.getMaxSuggestionWidth());
      this.flexLayout.setMaxWidth(this.getMaxSuggestionWidth());
      this.feedbackText.setMaxWidth(this.getMaxSuggestionWidth() - app.common.UiUtils.dpToPx(28.0F));
      int rating = 0;
      String ratingMsg = null;
      if (message.getAttachment() != null) {
         if (message.getAttachment().getRating() != null) {
            rating = message.getAttachment().getRating();
         }

         ratingMsg = message.getAttachment().getRatingMessage();
      }

      // The listener is attached in every case, but the button is visible only in the final
      // branch.
      this.buttonText.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChatUtils.openChat(FeedbackViewHolder.this.buttonText.getContext(), session);
         }
      });
      Drawable ratingDrawable = null;
      // Only 1, 2 and 3 map to a face icon. Any other nonzero rating still enters the rated branch
      // below, with a null drawable.
      switch(rating) {
      case 1:
         ratingDrawable = this.buttonText.getContext().getResources().getDrawable(com.tokoko.and.R.drawable.salesiq_vector_sad);
         break;
      case 2:
         ratingDrawable = this.buttonText.getContext().getResources().getDrawable(com.tokoko.and.R.drawable.salesiq_vector_neutral);
         break;
      case 3:
         ratingDrawable = this.buttonText.getContext().getResources().getDrawable(com.tokoko.and.R.drawable.salesiq_vector_excited);
      }

      if (rating != 0) {
         this.feedbackText.setText(app.articles.ChatUtils.getRatingText(this.buttonText.getContext(), rating));
         this.ratedIconGroup.setVisibility(View.VISIBLE);
         // Shifts the icon and its badge 18dp toward the start side: a positive shift for
         // right-to-left layouts, a negative one otherwise.
         if (app.articles.ChatTabsProvider.isRightToLeft()) {
            this.ratingIcon.setTranslationX(app.common.UiUtils.dpToPx(18.0F));
            this.ratingLayout.setTranslationX(app.common.UiUtils.dpToPx(18.0F));
         } else {
            this.ratingIcon.setTranslationX(-app.common.UiUtils.dpToPx(18.0F));
            this.ratingLayout.setTranslationX(-app.common.UiUtils.dpToPx(18.0F));
         }

         this.ratingIcon.setImageDrawable(ratingDrawable);
         this.ratingIcon.setVisibility(View.VISIBLE);
         View view = this.ratingLayout;
         Context context = view.getContext();
         GradientDrawable gradientDrawable = new GradientDrawable();
         // All eight radii are 20dp, which gives a fully rounded badge. It is filled with the
         // rated-view color and outlined with a 0.67dp stroke in the operator bubble color.
         float edge = app.common.UiUtils.dpToPx(20.0F);
         float[] radius = new float[8];
         Arrays.fill(radius, edge);
         gradientDrawable.setCornerRadii(radius);
         gradientDrawable.setColor(app.articles.ThemeUtils.getThemeColor(context, com.tokoko.and.R.attr.siq_chat_card_rattedview_background_color));
         gradientDrawable.setStroke(app.common.UiUtils.dpToPx(0.67F), app.articles.ThemeUtils.getThemeColor(context, com.tokoko.and.R.attr.siq_chat_message_backgroundcolor_operator));
         WeakHashMap<View, r1.l0_2> viewMap = r1.d0_2.a;
         r1.d0_2.d_2.q(view, gradientDrawable);
         this.buttonText.setVisibility(View.GONE);
      } else if (ratingMsg != null && ratingMsg.length() > 0) {
         android.widget.TextView textView = this.feedbackText;
         textView.setText(ChatUtils.getFeedbackMessage(session, textView.getContext()));
         this.buttonText.setVisibility(View.GONE);
      } else {
         android.widget.TextView textView = this.feedbackText;
         Context context = textView.getContext();
         String text = null;
         try {
            // Reads config → "chat" → "thanking_message". A missing "chat" table or a wrong type
            // throws, and the catch below falls back to the default prompt.
            Hashtable<String, Object> chatConfig = app.articles.ChatUtils.getChatConfig();
            if (chatConfig != null) {
               Hashtable<String, Object> chatThankingConfig = (Hashtable)chatConfig.get("chat");
               text = app.articles.ChatUtils.cleanMessage(app.articles.ChatUtils.parseValue(chatThankingConfig.get("thanking_message")));
               // Placeholders are filled from the session id only when the text is non-blank and a
               // session exists.
               if (text != null && text.trim().length() > 0 && session != null) {
                  text = PlaceholderFormatter.format(session.sessionId, text);
               }
            }

            // A null or empty result, for example when the config is absent, falls back to the
            // ask-for-rating string.
            if (text == null || text.length() == 0) {
               text = context.getString(com.tokoko.and.R.string.livechat_feedback_ask_rating);
            }
         } catch (Exception e) {
            text = context.getString(com.tokoko.and.R.string.livechat_feedback_ask_rating);
         }

         textView.setText(text);
         this.buttonText.setVisibility(View.VISIBLE);
      }

      // The time is set in all three branches.
      this.timeText.setText(message.getFormattedTime());
   }
}

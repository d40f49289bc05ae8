/*
 * Renders a timeslot card with message text, an optional image and the time. When the message is
 * the last one and the session state is 2, 5 or 6, it also shows a button. Tapping the button
 * waits 200ms, then adds an ArticleFragment over the activity content, passing the message meta as
 * JSON under "data". The fragment's callback forwards its result to the RequestListener. The bound
 * message is kept in a field so the delayed click can read it.
 */
package chat.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.zoho.livechat.android.ui.customviews.MobilistenFlexboxLayout;

import app.articles.ChatUtils;
import app.articles.ThemeUtils;
import app.articles2.ArticleFragment;
import app.chat2.LinkifyTextBinder;
import app.chat2.MessageTextBinder;
import app.chat2.ViewContextHelper;
import app.conversation.ChatSession;
import app.data.NetworkModule;
import app.markdown.MarkdownParser;
import app.imageloader.ImageLoader;
import app.listener.ImageLoaderListener;
import app.listener.RequestListener;
import app.listener.TaskCallback;
import app.message.Message;

public class TimeslotViewHolder extends MessageViewHolder implements View.OnClickListener {
   public android.widget.TextView cardText;
   public android.widget.ImageView cardImage;
   public androidx.constraintlayout.widget.ConstraintLayout timeslotsLayout;
   public android.widget.TextView timeText;
   public RequestListener listener;
   public ImageLoaderListener actionListener;
   public View buttonView;
   public android.widget.TextView buttonText;
   /**
    * Replaced on every bind, so a button click serializes the meta of the message currently shown.
    */
   public app.message.Message message;

   public TimeslotViewHolder(View itemView, boolean isOperatorSide, RequestListener listener, ImageLoaderListener actionListener) {
      super(itemView, isOperatorSide);
      // The same listener is stored both in the inherited chatActionListener and in the local
      // field that the fragment callback uses.
      this.chatActionListener = listener;
      this.listener = listener;
      this.actionListener = actionListener;
      this.timeslotsLayout = (androidx.constraintlayout.widget.ConstraintLayout)itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_type_timeslots);
      MobilistenFlexboxLayout flexLayout = (MobilistenFlexboxLayout)itemView.findViewById(com.tokoko.and.R.id.siq_timeslot_flex_layout);
      this.cardImage = (android.widget.ImageView)itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_image);
      this.cardText = (android.widget.TextView)itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_text);
      this.cardText.setTypeface(app.common.UiUtils.regularFont);
      enableLinkMovement(this.cardText);
      this.buttonView = itemView.findViewById(com.tokoko.and.R.id.siq_timeslot_button_view);
      // Tints the button's existing background with the theme button color through an SRC_ATOP
      // color filter.
      this.buttonView.getBackground().setColorFilter(app.articles.ThemeUtils.getThemeColor(this.buttonView.getContext(), com.tokoko.and.R.attr.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
      this.buttonText = (android.widget.TextView)itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_button_text);
      this.buttonText.setTypeface(app.common.UiUtils.boldFont);
      this.timeText = (android.widget.TextView)itemView.findViewById(com.tokoko.and.R.id.siq_timeslot_flex_timetextview);
      this.timeText.setTypeface(app.common.UiUtils.regularFont);
   }

   @Override
   public void bind(ChatSession session, final Message message) {
      super.bind(session, message);
      this.timeslotsLayout.setMaxWidth(this.getMaxSuggestionWidth());
      this.message = message;
      android.widget.TextView textView = this.cardText;
      String messageText = message.getMessage();
      boolean operatorSide = this.isOperatorSide;
      // A null message text clears cardText.
      if (messageText != null) {
         Context context = ViewContextHelper.getContext(textView, 0);
         // Operator-side text uses the link color and visitor text uses the visitor text color;
         // markdown styling is added only on the operator side.
         int textColor = operatorSide ? ThemeUtils.getThemeColor(context, com.tokoko.and.R.attr.siq_chat_message_linkcolor) : ThemeUtils.getThemeColor(context, com.tokoko.and.R.attr.siq_chat_message_textcolor_visitor);
         SpannableStringBuilder builder = new SpannableStringBuilder(MarkdownParser.getInstance().parse(ChatUtils.cleanMessage(messageText)));
         Context viewContext = textView.getContext();
         if (operatorSide) {
            MessageTextBinder.applyMarkdownStyles(viewContext, com.tokoko.and.R.attr.siq_chat_message_bulletcolor, viewContext, builder, ThemeUtils.getThemeColor(viewContext, com.tokoko.and.R.attr.siq_chat_message_linkcolor), ThemeUtils.getThemeColor(viewContext, com.tokoko.and.R.attr.siq_chat_message_quotecolor), false, builder, "________________");
         }

         LinkifyTextBinder.setLinkifiedText(textView, builder, textView, 7, textColor);
      } else {
         textView.setText(null);
      }

      // Decides the card width below: true keeps WRAP_CONTENT (-2), and false stretches the card
      // to the maximum bubble width.
      boolean isHideCard = true;
      if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && AddressCallback.getAddress(message) != null) {
         isHideCard = false;
         this.cardImage.setVisibility(View.VISIBLE);
         ImageLoader.loadImageSized(this.cardImage, AddressCallback.getAddress(message), 12.0F);
      } else {
         this.cardImage.setVisibility(View.GONE);
      }

      this.cardImage.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Tapping the image passes the message to actionListener.onRequestStarted.
            TimeslotViewHolder.this.actionListener.onRequestStarted(message);
         }
      });
      if (message.isLastMessage) {
         int sessionState = session.sessionState;
         if (sessionState != 2 && sessionState != 6 && sessionState != 5) {
            this.buttonView.setVisibility(View.GONE);
         } else {
            isHideCard = false;
            this.buttonView.setVisibility(View.VISIBLE);
            // A null label falls back to the default timeslot button string.
            String label = message.getMeta().getInputCard().getButtonLabel();
            if (label == null) {
               this.buttonText.setText(com.tokoko.and.R.string.livechat_widgets_timeslot_button);
            } else {
               this.buttonText.setText(label);
            }

            // The holder handles the click itself; onClick filters by view id.
            this.buttonView.setOnClickListener(this);
         }
      } else {
         this.buttonView.setVisibility(View.GONE);
      }

      String messageTime = message.getFormattedTime();
      // The layout params are changed in place and then set again, so the new width is applied.
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)this.timeslotsLayout.getLayoutParams();
      if (isHideCard) {
         params.width = -2;
      } else {
         params.width = this.getMaxBubbleWidth();
      }

      this.timeText.setVisibility(View.VISIBLE);
      this.timeText.setText(messageTime);
      this.timeslotsLayout.setLayoutParams(params);
   }

   @Override
   public void onClick(View v) {
      // Only clicks from the button view act; any other view that uses this listener is ignored.
      if (v.getId() == this.buttonView.getId()) {
         (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
               // The button's context must be an AppCompatActivity, or this cast throws ClassCastException.
               FragmentManager manager = ((androidx.appcompat.app.AppCompatActivity)TimeslotViewHolder.this.buttonView.getContext()).getSupportFragmentManager();
               ArticleFragment articleFragment = new ArticleFragment();
               // The fragment's result is forwarded with its url, type and msg; source is dropped
               // and null is passed instead.
               articleFragment.callback = new TaskCallback() {
                  @Override
                  public void onResult(String url, Message.MessageType type, String msg, String source) {
                     if (TimeslotViewHolder.this.listener != null) {
                        TimeslotViewHolder.this.listener.onRequestMadeWithData(url, type, msg, null);
                     }

                  }
               };
               Bundle arguments = new Bundle();
               // The meta is serialized with the shared Gson instance, so the fragment receives a
               // JSON string rather than the object.
               arguments.putString("data", NetworkModule.gson.toJson(TimeslotViewHolder.this.message.getMeta()));
               articleFragment.setArguments(arguments);
               androidx.fragment.app.FragmentTransaction t = manager.beginTransaction();
               // Adds the fragment on top of the activity's root content view. The back-stack
               // entry lets Back remove it.
               t.add(android.R.id.content, articleFragment);
               t.addToBackStack(null);
               t.commit();
            }
         }, 200L);
      }

   }
}

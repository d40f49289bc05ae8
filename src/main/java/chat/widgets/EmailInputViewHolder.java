/*
 * Renders a chat card that asks the visitor for an email address: markdown message text, an
 * optional image, and an input row with a send button. The input row appears only when the message
 * is the last one, the session state is 2, 5 or 6, and the meta carries an input card. Every text
 * change is copied into the shared InputStateHolder under the key "value", so typed text survives
 * a rebind. bind restores from that state first, then from the card's preset value. Sending checks
 * the trimmed text against Patterns.EMAIL_ADDRESS, forwards a valid address to the RequestListener
 * and clears the state; any other input shows the card's first error or a default string.
 */
package chat.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;

import java.util.Hashtable;
import java.util.List;

import app.articles.ChatUtils;
import app.articles.ThemeUtils;
import app.chat2.InputStateHolder;
import app.chat2.LinkifyTextBinder;
import app.chat2.MessageTextBinder;
import app.chat2.ViewContextHelper;
import app.conversation.ChatSession;
import app.markdown.MarkdownParser;
import app.imageloader.ImageLoader;
import app.listener.ImageLoaderListener;
import app.listener.RequestListener;
import app.message.Message;

/**
 * The holder is also the TextWatcher of its own email field. Any setText call made during bind
 * therefore runs through onTextChanged and afterTextChanged.
 */
public class EmailInputViewHolder extends MessageViewHolder implements TextWatcher {
   public android.widget.TextView cardText;
   public android.widget.ImageView cardImage;
   public androidx.constraintlayout.widget.ConstraintLayout cardLayout;
   public android.widget.TextView timeText;
   public android.widget.TextView inputTimeText;
   public RequestListener listener;
   public ImageLoaderListener actionListener;
   public android.widget.EditText emailInput;
   public android.widget.TextView errorView;
   public android.widget.RelativeLayout sendButton;
   public android.widget.LinearLayout emailParent;
   /**
    * Shared input state. values is null until something is typed or restored, and is reset to null
    * after a successful send.
    */
   public InputStateHolder inputState;

   public EmailInputViewHolder(View itemView, boolean isOperatorSide, RequestListener listener, InputStateHolder inputState, ImageLoaderListener actionListener) {
      super(itemView, isOperatorSide);
      this.listener = listener;
      this.inputState = inputState;
      this.actionListener = actionListener;
      this.cardLayout = (androidx.constraintlayout.widget.ConstraintLayout)itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_type_input_email);
      this.cardImage = (android.widget.ImageView)itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_image);
      this.cardText = (android.widget.TextView)itemView.findViewById(com.tokoko.and.R.id.siq_flex_input_email_card_text);
      this.cardText.setTypeface(app.common.UiUtils.regularFont);
      enableLinkMovement(this.cardText);
      this.emailInput = (android.widget.EditText)itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_input_email_edittext);
      this.emailInput.setBackground(app.articles.ThemeUtils.createBackground(0, app.articles.ThemeUtils.getThemeColor(this.emailInput.getContext(), com.tokoko.and.R.attr.siq_chat_card_button_backgroundcolor), app.common.UiUtils.dpToPx(4.0F), 0, 0));
      this.emailInput.setTypeface(app.common.UiUtils.regularFont);
      // From here on, every text change replaces inputState.values and hides errorView, including
      // the text changes that bind itself makes.
      this.emailInput.addTextChangedListener(this);
      this.emailParent = (android.widget.LinearLayout)itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_input_email_parent);
      this.sendButton = (android.widget.RelativeLayout)itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_input_send_button);
      this.errorView = (android.widget.TextView)itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_input_errorview);
      this.errorView.setTypeface(app.common.UiUtils.regularFont);
      this.timeText = (android.widget.TextView)itemView.findViewById(com.tokoko.and.R.id.siq_flex_input_email_timetextview);
      this.timeText.setTypeface(app.common.UiUtils.regularFont);
      this.inputTimeText = (android.widget.TextView)itemView.findViewById(com.tokoko.and.R.id.siq_input_email_timetextview);
      this.inputTimeText.setTypeface(app.common.UiUtils.regularFont);
   }

   @Override
   public void bind(ChatSession session, final Message message) {
      super.bind(session, message);
      this.cardLayout.setMaxWidth(this.getMaxSuggestionWidth());
      this.applyCardBackground(this.cardLayout, com.tokoko.and.R.attr.siq_chat_message_backgroundcolor_operator);
      android.widget.TextView textView = this.cardText;
      String messageText = message.getMessage();
      boolean operatorSide = this.isOperatorSide;
      if (messageText != null) {
         Context context = ViewContextHelper.getContext(textView, 0);
         // Operator-side text takes the theme's link color; visitor-side text takes the visitor
         // text color.
         int textColor = operatorSide ? ThemeUtils.getThemeColor(context, com.tokoko.and.R.attr.siq_chat_message_linkcolor) : ThemeUtils.getThemeColor(context, com.tokoko.and.R.attr.siq_chat_message_textcolor_visitor);
         SpannableStringBuilder builder = new SpannableStringBuilder(MarkdownParser.getInstance().parse(ChatUtils.cleanMessage(messageText)));
         Context viewContext = textView.getContext();
         if (operatorSide) {
            // Markdown styling (bullets, links, quotes) is applied only to operator-side messages;
            // visitor text is only linkified.
            MessageTextBinder.applyMarkdownStyles(viewContext, com.tokoko.and.R.attr.siq_chat_message_bulletcolor, viewContext, builder, ThemeUtils.getThemeColor(viewContext, com.tokoko.and.R.attr.siq_chat_message_linkcolor), ThemeUtils.getThemeColor(viewContext, com.tokoko.and.R.attr.siq_chat_message_quotecolor), false, builder, "________________");
         }

         LinkifyTextBinder.setLinkifiedText(textView, builder, textView, 7, textColor);
      } else {
         textView.setText(null);
      }

      // Stays true unless an image or the input row is shown, and is handed to bindMessageText to
      // choose the card layout.
      boolean isHideCard = true;
      if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && AddressCallback.getAddress(message) != null) {
         isHideCard = false;
         this.cardImage.setVisibility(View.VISIBLE);
         ImageLoader.loadImageSized(this.cardImage, AddressCallback.getAddress(message), 12.0F);
      } else {
         this.cardImage.setVisibility(View.GONE);
      }

      // Tapping the image passes the whole message to actionListener.onRequestStarted.
      this.cardImage.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            EmailInputViewHolder.this.actionListener.onRequestStarted(message);
         }
      });
      if (message.isLastMessage) {
         int sessionState = session.sessionState;
         // Besides the state check, the meta must carry an input card; otherwise the input row is
         // hidden.
         if ((sessionState == 2 || sessionState == 6 || sessionState == 5) && message.getMeta() != null && message.getMeta().getInputCard() != null) {
            this.emailParent.setVisibility(View.VISIBLE);
            this.emailInput.setHint(message.getMeta().getInputCard().getHint());
            String emailValue = null;
            if (this.inputState.values != null) {
               emailValue = this.inputState.values.get("value");
            }

            // Restore order: typed text first, then the card's preset value, else an empty field.
            // For example, after typing "a@b" and a rebind, the field shows "a@b" rather than the
            // preset.
            if (emailValue != null && emailValue.length() > 0) {
               this.emailInput.setText(emailValue);
               EditTextUtils.moveCursorToEnd(this.emailInput);
            } else if (message.getMeta().getInputCard().getValue() != null) {
               // The preset is also copied into the input state, so the send button can read it
               // even if the visitor never edits the field.
               Hashtable<String, String> map = new Hashtable<>();
               map.put("value", message.getMeta().getInputCard().getValue());
               this.inputState.values = map;
               this.emailInput.setText(message.getMeta().getInputCard().getValue());
               EditTextUtils.moveCursorToEnd(this.emailInput);
            } else {
               // Clearing the field fires onTextChanged with empty text, so inputState.values
               // becomes a map with "value" mapped to "".
               this.emailInput.setText(null);
            }

            String inputString = this.emailInput.getText().toString().trim();
            boolean showError = inputString.length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(inputString).matches();
            // This must run after the setText calls above, because the watcher's afterTextChanged
            // hides errorView on every change.
            this.showError(showError, message.getMeta());
            this.applyRoundedBackground(this.sendButton, app.common.UiUtils.dpToPx(3.0F), com.appsflyer.R.attr.colorAccent);
            this.sendButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  // The value is read from the input state, not from the EditText. The two stay
                  // equal because every edit writes through onTextChanged.
                  Hashtable<String, String> holder = EmailInputViewHolder.this.inputState.values;
                  String emailValue = null;
                  if (holder != null) {
                     emailValue = holder.get("value");
                  }

                  if (emailValue != null && emailValue.trim().length() > 0 && Patterns.EMAIL_ADDRESS.matcher(emailValue.trim()).matches()) {
                     // The trimmed address is sent both as the message text and as its data.
                     // Clearing the state stops the next bind from restoring the sent address.
                     EmailInputViewHolder.this.listener.onRequestMadeWithData(emailValue.trim(), Message.MessageType.WidgetInputEmail, emailValue.trim(), null);
                     EmailInputViewHolder.this.inputState.values = null;
                  } else {
                     // An empty, missing or malformed value only shows the error; nothing is sent.
                     EmailInputViewHolder.this.showError(true, message.getMeta());
                  }

               }
            });
            // The visible input row counts as card content, so the card is not collapsed to text
            // only.
            isHideCard = false;
         } else {
            this.emailParent.setVisibility(View.GONE);
         }
      } else {
         this.emailParent.setVisibility(View.GONE);
      }

      // Hands over isHideCard together with both time views, so the time can be placed either
      // under the card or under the input row.
      this.bindMessageText(message, isHideCard, this.cardLayout, this.timeText, this.inputTimeText);
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      // s is the whole current text, so each change replaces the map rather than appending to it.
      Hashtable<String, String> map = new Hashtable<>();
      map.put("value", s.toString());
      this.inputState.values = map;
   }

   @Override
   public void afterTextChanged(Editable s) {
      // Any edit hides the error until the next check on bind or on send.
      this.errorView.setVisibility(View.GONE);
   }

   /**
    * When isShow is true, meta must be non-null. If meta has no input card, the error view becomes
    * visible but keeps whatever text it already had.
    */
   public final void showError(boolean isShow, Message.Meta meta) {
      if (isShow) {
         this.errorView.setVisibility(View.VISIBLE);
         if (meta.getInputCard() != null) {
            List<String> errorList = meta.getInputCard().getErrors();
            if (errorList != null && errorList.size() > 0) {
               // Only the first entry of the card's error list is shown.
               this.errorView.setText(errorList.get(0));
            } else {
               this.errorView.setText(com.tokoko.and.R.string.livechat_messages_prechatform_traditional_email_error);
            }
         }
      } else {
         this.errorView.setVisibility(View.GONE);
      }

   }
}

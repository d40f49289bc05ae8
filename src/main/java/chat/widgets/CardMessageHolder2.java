/*
 * Binds a chat card message into its row views. The message text is formatted, parsed as markdown
 * and linkified. The card's image is loaded and shown only when the message meta carries a display
 * card with an image URL. Suggestion phrase chips are built into a flow layout only when the chat
 * status is 2, 5 or 6. Tapping the image goes to `cardActions`, and tapping a chip goes through
 * `SuggestionClickListener` to `chatActions`.
 */
package chat.widgets;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tokoko.and.R;
import com.zoho.livechat.android.ui.customviews.FlowLayout;

import java.util.List;

import app.articles.ChatUtils;
import app.articles.ThemeUtils;
import app.chat2.LinkifyTextBinder;
import app.chat2.LongClickBinder;
import app.chat2.MessageTextBinder;
import app.conversation.ChatSession;
import app.imageloader.ImageLoader;
import app.listener.ImageLoaderListener;
import app.listener.RequestListener;
import app.markdown.MarkdownParser;
import app.message.Message;
import app.ui.UiUtils;

/**
 * Holds the views of one card row, and `bind` refills all of them for each message, so every
 * visibility is set again on each call.
 */
public class CardMessageHolder2 extends MessageViewHolder implements  View.OnClickListener {
    public ImageView imageView;
    public TextView timeTextView, textView;
    public ConstraintLayout phrasesContainer;
    public FlowLayout phrasesLayout;
   public RequestListener chatActions;
    public ImageLoaderListener cardActions;
    /**
     * Keeps the chat listener both in the inherited `chatActionListener` field and in
     * `chatActions`. The latter is what `SuggestionClickListener` calls. The views are looked up
     * once here, and a missing id would make the `setTypeface` calls throw a NullPointerException.
     */
    public CardMessageHolder2(View itemView, boolean isOperatorSide, RequestListener chatActionListener, ImageLoaderListener cardActionListener) {
        super(itemView, isOperatorSide);
        this.chatActionListener = chatActionListener;
        this.chatActions = chatActionListener;
        this.cardActions = cardActionListener;
        imageView= itemView.findViewById(R.id.siq_chat_card_image);
        phrasesContainer= itemView.findViewById(R.id.siq_chat_card_type_phrases);
        textView= itemView.findViewById(R.id.siq_chat_card_text);
        textView.setTypeface(UiUtils.typeface);
        setClickableLinks(textView);
        phrasesLayout= itemView.findViewById(R.id.siq_phrases_flowlayout);
        timeTextView = itemView.findViewById(R.id.siq_attachment_timetextview);
        timeTextView.setTypeface(UiUtils.typeface);
    }

    @Override
    public void bind(ChatSession currentChat, Message message) {
        // Runs the base binding before this holder's own views are filled.
        super.bind(currentChat, message);
        // Final copy so the anonymous image click listener can capture the message.
        final Message message1 = message;
        TextView textView = this.textView;
        String str = message.getMessage();
        boolean operatorSide = this.isOperatorSide;
        // Kotlin null check; it throws if the text view is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textView, "textView");
        // With null text, textView is cleared.
        if (str != null) {
            // The Context returned here is used only to resolve the link color: the link color on
            // the operator side, the visitor text color otherwise.
            Context context = LongClickBinder.bindLongClick(textView, 0);
            int themeColor = operatorSide ? ThemeUtils.getThemeColor(context, R.attr.siq_chat_message_linkcolor) : ThemeUtils.getThemeColor(context, R.attr.siq_chat_message_textcolor_visitor);
            // Formats the raw text, then parses it as markdown into a mutable builder so later
            // binders can add spans to it.
            SpannableStringBuilder sb = new SpannableStringBuilder(MarkdownParser.getInstance().parse(ChatUtils.formatMessage(str)));
            Context applicationContext = textView.getContext();
            // Bullet and quote styling is applied only to operator-side messages.
            if (operatorSide) {
                MessageTextBinder.bindMessageText(applicationContext, R.attr.siq_chat_message_bulletcolor, applicationContext, sb, ThemeUtils.getThemeColor(applicationContext, R.attr.siq_chat_message_linkcolor), ThemeUtils.getThemeColor(applicationContext, R.attr.siq_chat_message_quotecolor), false, sb, "________________");
            }
            // Linkifies the built text into the view using the theme color picked above.
            LinkifyTextBinder.setLinkedText(textView, sb, textView, 7, themeColor);
        } else {
            textView.setText(null);
        }
     
        // Records whether the image is hidden, which later decides the width of the phrase
        // container.
        boolean isImageHide = true;
        // All three of meta, display card and image URL must be non-null for the image to show.
        // Otherwise it is set to GONE on every bind.
        if (!(message.getMeta() == null || message.getMeta().getDisplayCard() == null || AddressCallback.getImageUrl(message) == null)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImageSized(imageView, AddressCallback.getImageUrl(message),12f);
            isImageHide = false;
        } else {
            imageView.setVisibility(View.GONE);
        }

        // Registered even when the image is hidden. A tap passes the bound message to
        // `onRequestStarted`.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardMessageHolder2.this.cardActions.onRequestStarted(message1);
            }
        });
        // Hidden by default and made visible only when the phrase list is non-empty.
        phrasesLayout.setVisibility(View.GONE);
        // Chips are built only when a display card exists and the chat status is 2, 5 or 6.
        if (!(message.getMeta() == null || message.getMeta().getDisplayCard() == null || !(currentChat.status == 2 || currentChat.status == 6 || currentChat.status == 5))) {
            // Clears chips from the previous bind before adding new ones.
            phrasesLayout.removeAllViews();
            List<Message.Meta.DisplayCard.Phrase> list = message.getMeta().getDisplayCard().getPhrases();
            if (list != null && list.size() > 0) {
                phrasesLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    Message.Meta.DisplayCard.Phrase phrase = list.get(i);
                    // Phrases with null or empty text are skipped. A list holding only such
                    // phrases leaves the layout visible but empty.
                    if (!(phrase.getText() == null || phrase.getText().isEmpty())) {
                        String text = phrase.getText();
                        // Inflated without a parent, so wrap-content layout params are set on the
                        // chip root explicitly.
                        View inflate = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.siq_item_bot_suggestions, (ViewGroup) null);
                        FrameLayout.LayoutParams rl= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        LinearLayout linearLayout = inflate.findViewById(R.id.siq_suggestion_parent);
                        linearLayout.setLayoutParams(rl);
                        // Rounded chip background built from the suggestion background and stroke
                        // theme colors, with dp sizes converted to pixels.
                        linearLayout.setBackground(ThemeUtils.createRoundedBackground(0, ThemeUtils.getThemeColor(linearLayout.getContext(), R.attr.siq_chat_card_suggestionview_backgroundcolor), UiUtils.dpToPx(20.0f), UiUtils.dpToPx(1.5f), ThemeUtils.getThemeColor(linearLayout.getContext(), R.attr.siq_chat_card_suggestionview_strokecolor)));
                        RelativeLayout suggestionView = inflate.findViewById(R.id.siq_suggestion_view);
                        TextView textView2 = inflate.findViewById(R.id.siq_suggestion_text);
                        textView2.setTypeface(UiUtils.typeface);
                        textView2.setText(text);
                        // Each chip's listener captures its own phrase text.
                        suggestionView.setOnClickListener(new SuggestionClickListener(this, text));
                        phrasesLayout.addView(inflate);
                    }
                }
            }
        }
        // With no image the container wraps its chips. With an image it takes
        // `getMaxBubbleWidth()`, so the chips line up with the image bubble width.
        ConstraintLayout.LayoutParams cl= (ConstraintLayout.LayoutParams) phrasesContainer.getLayoutParams();
        if(isImageHide) cl.width= ViewGroup.LayoutParams.WRAP_CONTENT;
        else cl.width= getMaxBubbleWidth();
        cl.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        phrasesContainer.setLayoutParams(cl);
        timeTextView.setText(message.getFormattedTime());
    }

    /**
     * Clicks on the holder itself do nothing; the image and chips have their own listeners.
     */
    @Override
    public void onClick(View v) {

    }

}

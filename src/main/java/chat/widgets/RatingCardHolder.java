/*
 * Binds a chat message as a rating card: optional markdown text, an optional rounded image and,
 * for the last message of certain chat types, a row of three to ten tappable stars. The
 * constructor looks up all views once and keeps the ten star containers and ten star images in
 * parallel arrays indexed from zero. bind shows the stars the input card asks for, sizes them by
 * count and registers this holder as their click listener. onClick then tints the stars up to the
 * tapped one and, after a short delay, reports the rating through the request listener.
 */
package chat.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tokoko.and.R;

import app.conversation.ChatSession;
import app.imageloader.ImageLoader;
import app.listener.RequestListener;
import app.listener.ImageLoaderListener;
import app.markdown.MarkdownParser;
import app.message.Message;
import app.chat2.LinkifyTextBinder;
import text.MarkdownStyler;
import text.TextViewContext;
import app.ui.UiUtils;
import app.articles.ChatUtils;
import app.articles.ThemeUtils;

public class RatingCardHolder extends MessageViewHolder implements View.OnClickListener {
    public ConstraintLayout cardLayout;
    public TextView textView, timeText, flexTimeText;
    public ImageView imageView;
    public RequestListener listener;
    /**
     * Both arrays hold exactly ten entries, matching the ten star views the constructor looks up;
     * bind and onClick index them by star number minus one.
     */
    public RelativeLayout[] starParents = new RelativeLayout[10];
    public ImageView[] starImages = new ImageView[10];
    public LinearLayout starParent;
    public ImageLoaderListener clickListener;

    public RatingCardHolder(View itemView, boolean isOperatorSide, RequestListener listener, ImageLoaderListener clickListener) {
        super(itemView, isOperatorSide);
        // The same listener is kept both in the inherited chatActionListener and in this class's
        // own field, and onClick uses the own field.
        this.chatActionListener = listener;
        this.listener = listener;
        this.clickListener = clickListener;
        cardLayout = ((ConstraintLayout) itemView.findViewById(R.id.siq_chat_card_type_rating_star));
        // The card width is first set to the suggestion width here; bind later caps it with
        // setMaxWidth, depending on whether any card part is shown.
        final ConstraintLayout.LayoutParams cardviewLp = (ConstraintLayout.LayoutParams) cardLayout.getLayoutParams();
        cardviewLp.width = getMaxSuggestionWidth();
        cardLayout.setLayoutParams(cardviewLp);

        imageView = (ImageView) itemView.findViewById(R.id.siq_chat_card_image);
        textView = (TextView) itemView.findViewById(R.id.siq_chat_card_text);
        textView.setTypeface(UiUtils.textTypeface);
        enableLinkMovement(textView);
        starParent = (LinearLayout) itemView.findViewById(R.id.siq_chat_card_star_parent);
        // Slot i holds the container for star i+1, so the 1-based tag set in bind and read in
        // onClick maps straight back to these indices.
        starParents[0] = (RelativeLayout) itemView.findViewById(R.id.siq_star_1_parent);
        starParents[1] = (RelativeLayout) itemView.findViewById(R.id.siq_star_2_parent);
        starParents[2] = (RelativeLayout) itemView.findViewById(R.id.siq_star_3_parent);
        starParents[3] = (RelativeLayout) itemView.findViewById(R.id.siq_star_4_parent);
        starParents[4] = (RelativeLayout) itemView.findViewById(R.id.siq_star_5_parent);
        starParents[5] = (RelativeLayout) itemView.findViewById(R.id.siq_star_6_parent);
        starParents[6] = (RelativeLayout) itemView.findViewById(R.id.siq_star_7_parent);
        starParents[7] = (RelativeLayout) itemView.findViewById(R.id.siq_star_8_parent);
        starParents[8] = (RelativeLayout) itemView.findViewById(R.id.siq_star_9_parent);
        starParents[9] = (RelativeLayout) itemView.findViewById(R.id.siq_star_10_parent);
        starImages[0] = (ImageView) itemView.findViewById(R.id.siq_star_1);
        starImages[1] = (ImageView) itemView.findViewById(R.id.siq_star_2);
        starImages[2] = (ImageView) itemView.findViewById(R.id.siq_star_3);
        starImages[3] = (ImageView) itemView.findViewById(R.id.siq_star_4);
        starImages[4] = (ImageView) itemView.findViewById(R.id.siq_star_5);
        starImages[5] = (ImageView) itemView.findViewById(R.id.siq_star_6);
        starImages[6] = (ImageView) itemView.findViewById(R.id.siq_star_7);
        starImages[7] = (ImageView) itemView.findViewById(R.id.siq_star_8);
        starImages[8] = (ImageView) itemView.findViewById(R.id.siq_star_9);
        starImages[9] = (ImageView) itemView.findViewById(R.id.siq_star_10);

        LinearLayout statusLayout = (LinearLayout) itemView.findViewById(R.id.siq_star_widget_status_layout);
        timeText = (TextView) itemView.findViewById(R.id.siq_star_widget_timetextview);
        timeText.setTypeface(UiUtils.textTypeface);
        ConstraintLayout flexLayout = (ConstraintLayout)itemView.findViewById(R.id.siq_star_widget_flex_layout);
        flexTimeText = (TextView) itemView.findViewById(R.id.siq_star_widget_flex_timetextview);
        flexTimeText.setTypeface(UiUtils.textTypeface);
    }

    @Override
    public void bind(ChatSession chatSession, final Message message) {
        super.bind(chatSession, message);
        String messageText = message.getMessage();
        // A null message clears the text, so a recycled holder does not keep the text of the
        // message it showed before.
        if (messageText != null) {
            Context context = TextViewContext.obtain(textView, 0);
            // Operator messages use the link colour and visitor messages use the visitor text
            // colour; this colour is passed on to the link binder.
            int textColor = isOperatorSide ? ThemeUtils.getAttrColor(context, R.attr.siq_chat_message_linkcolor)
                    : ThemeUtils.getAttrColor(context, R.attr.siq_chat_message_textcolor_visitor);
            // The raw text is normalised, parsed as markdown and wrapped in a mutable builder, so
            // spans can still be added before binding.
            SpannableStringBuilder builder = new SpannableStringBuilder(MarkdownParser.getInstance().parse(ChatUtils.normalizeText(messageText)));
            Context viewContext = textView.getContext();
            if (isOperatorSide) {
                // Bullet, link and quote styling for operator messages
                MarkdownStyler.style(viewContext, R.attr.siq_chat_message_bulletcolor, viewContext, builder,
                        ThemeUtils.getAttrColor(viewContext, R.attr.siq_chat_message_linkcolor),
                        ThemeUtils.getAttrColor(viewContext, R.attr.siq_chat_message_quotecolor), false, builder,
                        "________________");
            }
            LinkifyTextBinder.bind(textView, builder, textView, 7, textColor);
        } else {
            textView.setText(null);
        }
        boolean isMessageOnly = true;
        // The image appears only when meta, its display card and an image URL are all present; if
        // any of them is missing the image is hidden and the card stays message-only so far.
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && AddressCallback.getImageUrl(message) != null) {
            isMessageOnly = false;
            imageView.setVisibility(View.VISIBLE);

            // The image is loaded into the same view with a corner radius of 12; the URL is looked
            // up a second time rather than kept from the check above.
            ImageLoader.loadRoundedImage(imageView, AddressCallback.getImageUrl(message), 12);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // The click listener is set again on every bind, replacing the one from a previous
        // message, and hands the bound message to clickListener.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onRequestStarted(message);
            }
        });
        // Stars appear only on the last message, when the session type is 2, 5 or 6 and the meta
        // carries an input card; in every other case the star row is hidden.
        if (message.isLastMessage) {
            int chatType = chatSession.type;
            if ((chatType == 2 || chatType == 6 || chatType == 5) && message.getMeta() != null && message.getMeta().getInputCard() != null) {
                starParent.setVisibility(View.VISIBLE);
                int starCount = message.getMeta().getInputCard().getStarCount();
                // All ten containers are first tagged with their 1-based star number and hidden.
                // This stops stars left over from an earlier bound message with a higher count
                // from staying visible.
                for (int i = 0; i < 10; i++) {
                    starParents[i].setTag(i + 1);
                    starParents[i].setVisibility(View.GONE);
                }
                // The cases have no break, so a count of n falls through and shows containers n-1
                // down to 0. For example, 5 enters at case 5 and shows indices 4, 3, 2, 1 and 0. A
                // count below 3 or above 10 matches no case and leaves every star hidden.
                switch (starCount) {
                    case 10:
                        starParents[9].setVisibility(View.VISIBLE);
                    case 9:
                        starParents[8].setVisibility(View.VISIBLE);
                    case 8:
                        starParents[7].setVisibility(View.VISIBLE);
                    case 7:
                        starParents[6].setVisibility(View.VISIBLE);
                    case 6:
                        starParents[5].setVisibility(View.VISIBLE);
                    case 5:
                        starParents[4].setVisibility(View.VISIBLE);
                    case 4:
                        starParents[3].setVisibility(View.VISIBLE);
                    case 3:
                        starParents[2].setVisibility(View.VISIBLE);
                        starParents[1].setVisibility(View.VISIBLE);
                        starParents[0].setVisibility(View.VISIBLE);
                }
                // Every star up to the count starts in the unselected tint; the array-length bound
                // keeps a count above 10 from indexing past the end.
                for (int i = 0; i < starCount && i < starImages.length; i++) {
                    starImages[i].setImageDrawable(ChatUtils.getTintedDrawable(itemView.getContext(), R.drawable.salesiq_vector_star, ThemeUtils.getAttrColor(itemView.getContext(), R.attr.siq_chat_card_rating_star_unselected_color)));
                }
                // Star size shrinks as the count grows: 3 to 5 stars use 27dp with 9dp margins, 6
                // use 25dp with 8dp, 7 use 23dp with 6dp, 8 use 22dp with 6dp, and 9 or 10 use
                // 16dp with 3dp. For example, 5 stars take 5 × (27 + 18) = 225dp across, and 10
                // stars take 10 × (16 + 6) = 220dp.
                if (starCount >= 3 && starCount <= 5) {
                    for (int i = 0; i < starCount; i++) {
                        ImageView mView = starImages[i];
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(UiUtils.dpToPx(27), UiUtils.dpToPx(27));
                        lp.setMargins(UiUtils.dpToPx(9), UiUtils.dpToPx(9), UiUtils.dpToPx(9), UiUtils.dpToPx(9));
                        mView.setLayoutParams(lp);
                    }
                } else if (starCount == 6) {
                    for (int i = 0; i < starCount; i++) {
                        ImageView mView = starImages[i];
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(UiUtils.dpToPx(25), UiUtils.dpToPx(25));
                        lp.setMargins(UiUtils.dpToPx(8), UiUtils.dpToPx(8), UiUtils.dpToPx(8), UiUtils.dpToPx(8));
                        mView.setLayoutParams(lp);
                    }
                } else if (starCount == 7) {
                    for (int i = 0; i < starCount; i++) {
                        ImageView mView = starImages[i];
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(UiUtils.dpToPx(23), UiUtils.dpToPx(23));
                        lp.setMargins(UiUtils.dpToPx(6), UiUtils.dpToPx(6), UiUtils.dpToPx(6), UiUtils.dpToPx(6));
                        mView.setLayoutParams(lp);
                    }
                } else if (starCount == 8) {
                    for (int i = 0; i < starCount; i++) {
                        ImageView mView = starImages[i];
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(UiUtils.dpToPx(22), UiUtils.dpToPx(22));
                        lp.setMargins(UiUtils.dpToPx(6), UiUtils.dpToPx(6), UiUtils.dpToPx(6), UiUtils.dpToPx(6));
                        mView.setLayoutParams(lp);
                    }
                } else if (starCount >= 9 && starCount <= 10) {
                    for (int i = 0; i < starCount; i++) {
                        ImageView mView = starImages[i];
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(UiUtils.dpToPx(16), UiUtils.dpToPx(16));
                        lp.setMargins(UiUtils.dpToPx(3), UiUtils.dpToPx(3), UiUtils.dpToPx(3), UiUtils.dpToPx(3));
                        mView.setLayoutParams(lp);
                    }
                }
                // Only visible containers get this holder as their click listener, and onClick
                // relies on the tag each one was given above.
                for (RelativeLayout layout : starParents) {
                    if (layout.getVisibility() == View.VISIBLE) {
                        layout.setOnClickListener(this);
                    }
                }
                // A shown star row counts as card content, so the wider bubble width is used below
                // even when there is no image.
                isMessageOnly = false;
            } else {
                starParent.setVisibility(View.GONE);
            }
        } else {
            starParent.setVisibility(View.GONE);
        }
        // Message-only cards take the suggestion width as their maximum and other cards the bubble
        // width; in both cases the text view is kept 28dp narrower than the card.
        if (isMessageOnly) {
            cardLayout.setMaxWidth(getMaxSuggestionWidth());
            textView.setMaxWidth(getMaxSuggestionWidth() - UiUtils.dpToPx(28));
        } else {
            cardLayout.setMaxWidth(getMaxBubbleWidth());
            textView.setMaxWidth(getMaxBubbleWidth() - UiUtils.dpToPx(28));
        }
        // The final isMessageOnly value goes to bindMessageText together with the card and both
        // time views.
        bindMessageText(message, isMessageOnly, cardLayout, flexTimeText, timeText);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onClick(View v) {
        // Views without a tag, such as containers that bind never tagged, are ignored.
        if (v.getTag() == null) {
            return;
        }
        // The tag is the 1-based star number. Tapping the third star gives 3, so indices 0 to 2
        // take the selected tint and 3 to 9 the unselected tint.
        final int starCount = ChatUtils.toInt(v.getTag());
        for (int i = 0; i < starCount; i++) {
            starImages[i].setImageDrawable(ChatUtils.getTintedDrawable(itemView.getContext(), R.drawable.salesiq_vector_star, ThemeUtils.getAttrColor(itemView.getContext(), R.attr.siq_chat_card_rating_star_selected_color)));
        }
        // With all ten selected there is nothing left to reset. Otherwise the loop runs to index 9
        // whatever the bound count, so hidden stars are tinted too.
        if (starCount != 10) {
            for (int i= starCount; i < 10; i++) {
                starImages[i].setImageDrawable(ChatUtils.getTintedDrawable(itemView.getContext(), R.drawable.salesiq_vector_star, ThemeUtils.getAttrColor(itemView.getContext(), R.attr.siq_chat_card_rating_star_unselected_color)));
            }
        }
        if (listener != null) {
            // The listener call is posted 100 ms later through a Handler on the current thread's
            // looper, after the tint changes above have been made. The star number is sent as both
            // label and value, for example "3".
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    listener.onRequestMadeWithData(String.valueOf(starCount), Message.MessageType.WidgetStarRating, String.valueOf(starCount), null);
                }
            }, 100L);
        }
    }
}

/*
 * Shows a location card message in the chat list. The constructor finds and styles the card views
 * once, and bind fills them from a Message and the session each time the row is reused. bind
 * stores the message in a field that onClick reads, so the button handler depends on an earlier
 * bind. Image taps are sent to the image loader listener. The card button opens a map fragment
 * whose result comes back through a CallbackDispatcher wrapping this holder.
 */
package chat.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tokoko.and.R;

import app.articles.ChatUtils;
import app.articles.ThemeUtils;
import app.articles2.ChatMapFragment;
import app.callback.CallbackDispatcher;
import app.chat2.LinkifyTextBinder;
import app.chat2.MessageTextBinder;
import app.chat2.ViewContextHelper;
import app.conversation.ChatSession;
import app.data.NetworkModule;
import app.imageloader.ImageLoader;
import app.listener.ImageLoaderListener;
import app.listener.RequestListener;
import app.markdown.MarkdownParser;
import app.message.Message;
import app.ui.UiUtils;

public class LocationCardViewHolder extends MessageViewHolder implements View.OnClickListener {
    /**
     * The same request listener is also stored in the inherited chatActionListener field.
     */
    public RequestListener actions;
    public ImageView cardImage;
    public TextView cardText;
    public LinearLayout cardButton;
    public ConstraintLayout locationCard;
    public TextView cardButtonText;
    public TextView timeText;
    /**
     * Receives the bound message when the card image is tapped.
     */
    public ImageLoaderListener imageloader;


    public LocationCardViewHolder(View itemView, boolean isOperatorSide, RequestListener requestmanager, ImageLoaderListener imageloader) {
        super(itemView, isOperatorSide);
        this.chatActionListener = requestmanager;
        this.actions = requestmanager;
        this.imageloader = imageloader;
        locationCard = (ConstraintLayout) itemView.findViewById(R.id.siq_chat_card_type_location);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) locationCard.getLayoutParams();
        // The card width is set to the maximum bubble width from the base holder, so cards match
        // other bubbles.
        lp.width = getMaxBubbleWidth();
        locationCard.setLayoutParams(lp);
        cardImage = (ImageView) itemView.findViewById(R.id.siq_chat_card_image);
        cardText = (TextView) itemView.findViewById(R.id.siq_widget_location_card_text);
        cardText.setTypeface(UiUtils.textTypeface);
        // Lets links in the card text respond to taps.
        enableLinkMovement(cardText);
        cardButton = (LinearLayout) itemView.findViewById(R.id.siq_chat_card_button);
        // SRC_ATOP keeps the button drawable's shape while replacing its colour with the theme's
        // button background colour.
        cardButton.getBackground().setColorFilter(ThemeUtils.resolveColor(cardButton.getContext(), R.attr.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        cardButtonText = (TextView) itemView.findViewById(R.id.siq_chat_card_button_text);
        cardButtonText.setTypeface(UiUtils.buttonTypeface);
        ImageView iconView = (ImageView) itemView.findViewById(R.id.siq_chat_card_button_icon);
        iconView.setColorFilter(ThemeUtils.getIconColor(itemView.getContext()));
        timeText = (TextView) itemView.findViewById(R.id.siq_widget_location_flex_timetextview);
        timeText.setTypeface(UiUtils.textTypeface);
    }

    /**
     * Set on every bind and read by onClick to build the map arguments.
     */
    public Message message;

    @Override
    public void bind(final ChatSession chat, Message m) {
        super.bind(chat, m);
        message = m;
        // Stays false here and is only passed on to MessageTextBinder.
        boolean timeOnly = false;
        final boolean currentIsOperator = isOperatorSide;
        final TextView textview = cardText;
        String text = m.getMessage();
        // A null message text clears the text view so no earlier bind's text remains.
        if (text != null) {
            Context context = ViewContextHelper.getContext(textview, 0);
            int bgColor = 0;
            int messageColor = 0;
            int btnBgColor = 0;
            int textColor;
            // Operator-side cards use the link colour for their text, and visitor-side cards use
            // the visitor text colour; the chosen colour is later given to setLinkedText.
            if (currentIsOperator) {
                textColor = ThemeUtils.resolveColor(context, R.attr.siq_chat_message_linkcolor);
            } else {
                textColor = ThemeUtils.resolveColor(context, R.attr.siq_chat_message_textcolor_visitor);
            }
            messageColor = textColor;
            // The raw text is formatted, then parsed as markdown into a spannable, so styling
            // spans can be layered on top.
            text = ChatUtils.formatMessage(text);
            MarkdownParser parser = MarkdownParser.getInstance();
            SpannableStringBuilder sb = new SpannableStringBuilder(parser.parse(text));
            Context viewContext = textview.getContext();
            // Only operator-side text gets bullet and quote styling, using the link colour and the
            // quote colour.
            if (currentIsOperator) {
                btnBgColor = ThemeUtils.resolveColor(viewContext, R.attr.siq_chat_message_linkcolor);
                bgColor = ThemeUtils.resolveColor(viewContext, R.attr.siq_chat_message_quotecolor);
                MessageTextBinder.bindMessageText(viewContext, R.attr.siq_chat_message_bulletcolor, viewContext, sb, btnBgColor, bgColor, timeOnly, sb, "________________");
            }
            LinkifyTextBinder.setLinkedText(textview, sb, textview, 7, messageColor);
        } else {
            textview.setText("");
        }
        // Stays true only when neither the image nor the button is shown; bindMessageText uses it
        // for the card and time layout.
        boolean noImage = true;
        // All four values must be present to show an image. Otherwise the view is hidden
        // explicitly, so a reused row doesn't keep the previous image.
        if (m.getMeta() == null || m.getMeta().getLocation() == null || m.getMeta().getDisplayCard() == null || ChatCardUtils.getImageUrl(m) == null) {
            cardImage.setVisibility(View.GONE);
        } else {
            cardImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithCache(cardImage, ChatCardUtils.getImageUrl(m), 12F);
            noImage = false;
        }
        // The tap listener is attached even when the image is hidden.
        cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageloader.onRequestStarted(m);
            }
        });
        // The button appears only on the last message, and only for session status 2, 6 or 5.
        if (m.isLastMessage && (chat.status == 2 || chat.status == 6 || chat.status == 5)) {
            cardButton.setVisibility(View.VISIBLE);
            // The address label becomes the button text, with the select-location string used when
            // there is no address.
            String addressStr = (m.getMeta() != null && m.getMeta().getAddress() != null) ? m.getMeta().getAddress().getLabel() : null;
            if (addressStr == null) {
                cardButtonText.setText(R.string.livechat_widgets_location_select);
            } else {
                cardButtonText.setText(addressStr);
            }
            if ((chat.status == 4) || (chat.status == 3)) {
                cardButton.setVisibility(View.GONE);
            } else {
                cardButton.setOnClickListener(this);
            }
            // A visible button also counts as content for the layout, even when there is no image.
            noImage = false;
        } else {
            cardButton.setVisibility(View.GONE);
        }
        bindMessageText(m, noImage, locationCard, timeText, null);
    }


    @Override
    public void onClick(View v) {
        // Only clicks on the card button are handled; this holder is registered only there.
        if (v.getId() == cardButton.getId()) {
            Message.Meta meta = message.getMeta();
            // Without meta there is nothing to show on the map, so the click is dropped.
            if (meta == null) {
                return;
            }
            // The button's context must be an AppCompatActivity, or the cast throws.
            FragmentManager childFragmentManager = ((AppCompatActivity) cardButton.getContext()).getSupportFragmentManager();
            Fragment fragment = new ChatMapFragment();
            Bundle bundle = new Bundle();
            // The fragment gets the whole meta as JSON under the "data" key.
            bundle.putString("data", NetworkModule.gson.toJson(meta));
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            // The map is added over the activity's content and put on the back stack, so Back
            // removes it and returns to the chat.
            fragmentTransaction.add(android.R.id.content, fragment);
            fragmentTransaction.addToBackStack(ChatMapFragment.class.getName());
            fragmentTransaction.commit();
            ((ChatMapFragment) fragment).resultListener = new CallbackDispatcher(this);
        }
    }
}

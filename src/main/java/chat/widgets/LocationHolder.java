/*
 * Renders a location message bubble: an image with a tap action, the message text, the send time
 * and a status icon. The constructor sizes the bubble once, to the maximum bubble width with
 * wrapped height, and applies the theme background and fonts. Holders are reused, so bind fills
 * every view for the current message and resets the image and its listener when there is no card
 * value.
 */
package chat.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tokoko.and.R;

import app.dispatch.TextColorUtils;
import app.createproduct.ActionClickListener;
import app.conversation.ChatSession;
import app.message.Message;
import app.imageloader.ImageLoader;
import app.ui.UiUtils;
import app.articles.ThemeUtils;

public class LocationHolder extends MessageViewHolder {

    public static final int LOCATION_TYPE = 0;

    public ConstraintLayout layout;
    public ImageView image;
    public TextView text;
    public TextView timeView;
    public ImageView statusIcon;


    public LocationHolder(View itemView, boolean isOperatorSide) {
        super(itemView, isOperatorSide);

        layout = itemView.findViewById(R.id.siq_msg_location);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.width = getMaxBubbleWidth();
        // -2 is the platform's wrap-content value, so the height follows the content while the
        // width stays fixed.
        layoutParams.height = -2;
        layout.setLayoutParams(layoutParams);

        // This local is the inner background view; the field named layout still refers to the
        // outer bubble sized above.
        ConstraintLayout layout = itemView.findViewById(R.id.siq_msg_location_bg);
        layout.setBackgroundColor(ThemeUtils.getBackgroundColor(itemView.getContext()));

        image = itemView.findViewById(R.id.siq_location_image);
        text = itemView.findViewById(R.id.siq_location_text);
        text.setTypeface(UiUtils.regularFont);

        timeView = itemView.findViewById(R.id.siq_location_timetextview);
        timeView.setTypeface(UiUtils.regularFont);
        statusIcon = itemView.findViewById(R.id.siq_location_flex_status_icon);
    }

    @Override
    public void bind(ChatSession session, Message message) {
        super.bind(session, message);
        layout.setMaxWidth(getMaxBubbleWidth());

        // A value is taken only when meta, its card data and the card value are all present. Any
        // missing link yields null and the plain branch below.
        Message.Meta.CardData.Value value = message.getMeta() != null && message.getMeta().getCardData() != null && message.getMeta().getCardData().getValue() != null ? message.getMeta().getCardData().getValue() : null;

        // Without card data holding a value the image and its click action are cleared, and only
        // the text, time and status are shown.
        if (value != null) {
            String imageUrl = value.getImage();
            // The image URL comes from the card value and is loaded through the caching loader,
            // replacing whatever image a reused holder showed before.
            ImageLoader.loadImageWithCache(image, imageUrl, 12f);

            text.setText(message.getMessage());

            if (isOperatorSide)
                TextColorUtils.applyTextColor(timeView, R.attr.siq_chat_message_time_textcolor_operator);
            else TextColorUtils.applyTextColor(timeView, R.attr.siq_chat_message_time_textcolor_visitor);
            // A new listener on each bind ties the tap to this message and its card value, not to
            // the message the holder showed earlier.
            image.setOnClickListener(new ActionClickListener(this, message, value));
            timeView.setText(message.getFormattedTime());
            // The read flag is passed as true only for Boolean.TRUE, so a null read status counts
            // as false.
            setMessageStatusIcon(statusIcon, message.getStatus(), Boolean.TRUE.equals(message.getReadStatus()));
        } else {
            // The drawable and the listener are both cleared, so a recycled holder neither shows
            // nor acts on a previous message's location image.
            image.setImageDrawable(null);
            image.setOnClickListener(null);
            text.setText(message.getMessage());
            timeView.setText(message.getFormattedTime());
            setMessageStatusIcon(statusIcon, message.getStatus(), Boolean.TRUE.equals(message.getReadStatus()));
        }
    }
}

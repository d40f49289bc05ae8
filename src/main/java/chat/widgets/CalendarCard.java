/*
 * Shows a calendar-scheduling card. bind renders the message text as markdown with links, an
 * optional image and, for the latest message in certain chat states, a schedule button. It then
 * passes the time-label layout to bindMessageText. A button tap reaches this holder's own onClick.
 * After a 200 ms delay, onClick opens CalendarScheduleFragment over the activity content, passing
 * the message meta as JSON under "data" and a CallbackDispatcher that wraps this card. The delayed
 * tap serializes the message field that bind stores, so bind has to run before the button is
 * tapped.
 */
package chat.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tokoko.and.R;

import app.articles.ChatUtils;
import app.articles.ThemeUtils;
import app.articles2.CalendarScheduleFragment;
import app.callback.CallbackDispatcher;
import app.chat2.LinkifyTextBinder;
import app.chat2.MessageTextBinder;
import app.chat2.ViewContextHelper;
import androidx.appcompat.app.AppCompatActivity;
import app.conversation.ChatSession;
import app.data.NetworkModule;
import app.imageloader.ImageLoader;
import app.listener.ImageLoaderListener;
import app.listener.RequestListener;
import app.markdown.MarkdownParser;
import app.message.Message;
import app.ui.UiUtils;

public class CalendarCard extends MessageViewHolder implements View.OnClickListener {

    public ConstraintLayout cardLayout;
    public ImageView image;
    public TextView text;
    public LinearLayout button;
    public RequestListener requestListener;
    public ImageLoaderListener imageListener;
    /**
     * Set on each bind and read later by the delayed onClick.
     */
    public Message message;
    public TextView buttonText;
    public TextView timeText;
    public TextView flexTimeText;

    public CalendarCard(View itemView, boolean isOperatorSide, final RequestListener listener,final ImageLoaderListener imageListener) {
        super(itemView, isOperatorSide);
        // The same request listener fills the inherited chatActionListener and this class's
        // requestListener.
        chatActionListener = listener;
        requestListener = listener;
        this.imageListener=imageListener;
        cardLayout = itemView.findViewById(R.id.siq_chat_card_type_calendar);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardLayout.getLayoutParams();
        // The constructor starts at bubble width. bind then bounds the card between bubble width
        // and suggestion width.
        layoutParams.width = getMaxBubbleWidth();
        cardLayout.setLayoutParams(layoutParams);
        image = itemView.findViewById(R.id.siq_chat_card_image);
        text = itemView.findViewById(R.id.siq_chat_calendar_card_text);
        text.setTypeface(UiUtils.regularTypeface);
        button = itemView.findViewById(R.id.siq_chat_card_button);
        button.getBackground().setColorFilter(
                ThemeUtils.getThemeColor(button.getContext(), R.attr.siq_chat_card_button_backgroundcolor),
                PorterDuff.Mode.SRC_ATOP);
        buttonText = itemView.findViewById(R.id.siq_chat_card_button_text);
        buttonText.setTypeface(UiUtils.boldTypeface);
        ImageView buttonIcon = itemView.findViewById(R.id.siq_chat_card_button_icon);
        // The button icon is tinted with the theme's card button icon colour.
        buttonIcon.setColorFilter(ThemeUtils.getThemeColor(itemView.getContext(), R.attr.siq_chat_card_button_iconcolor));
        enableLinkMovement(text);
        flexTimeText = itemView.findViewById(R.id.siq_flex_calendar_timetextview);
        flexTimeText.setTypeface(UiUtils.regularTypeface);
        timeText = itemView.findViewById(R.id.siq_calendar_timetextview);
        timeText.setTypeface(UiUtils.regularTypeface);
    }

    @Override
    public void bind(ChatSession chat, Message message) {
        super.bind(chat, message);
        cardLayout.setMaxWidth(getMaxSuggestionWidth());
        cardLayout.setMinWidth(getMaxBubbleWidth());
        // Stays true unless an image is shown, and is then passed to bindMessageText to choose how
        // the time labels are laid out.
        boolean hideTime = true;
        this.message = message;

        // renders the message as markdown, then linkifies it (Linkify mask 7: web URLs, e-mails, phone numbers)
        TextView view = text;
        String messageText = message.getMessage();
        boolean operatorSide = isOperatorSide;
        // A null message text clears the text view.
        if (messageText != null) {
            Context context = ViewContextHelper.getContext(view, 0);
            // Operator messages take the theme link colour and visitor messages the visitor text
            // colour. The chosen colour is handed to the linkifier.
            int textColor = operatorSide ? ThemeUtils.getThemeColor(context, R.attr.siq_chat_message_linkcolor)
                    : ThemeUtils.getThemeColor(context, R.attr.siq_chat_message_textcolor_visitor);
            SpannableStringBuilder builder = new SpannableStringBuilder(MarkdownParser.getInstance().parse(ChatUtils.formatText(messageText)));
            Context viewContext = view.getContext();
            // Bullet, link and quote styling is applied only to operator-side text.
            if (operatorSide) {
                MessageTextBinder.bindMessageText(viewContext, R.attr.siq_chat_message_bulletcolor, viewContext, builder,
                        ThemeUtils.getThemeColor(viewContext, R.attr.siq_chat_message_linkcolor),
                        ThemeUtils.getThemeColor(viewContext, R.attr.siq_chat_message_quotecolor), false, builder,
                        "________________");
            }
            LinkifyTextBinder.setLinkedText(view, builder, view, 7, textColor);
        } else {
            view.setText(null);
        }

        // The image needs meta, a display card and a URL. If any is missing, the image is hidden.
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && ChatCardUtils.getImageUrl(message) != null) {
            image.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithCache(image, ChatCardUtils.getImageUrl(message), 12f);
            hideTime = false;
        } else {
            image.setVisibility(View.GONE);
        }

        // The tap listener is attached even when the image is hidden.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageListener.onRequestStarted(message);
            }
        });

        // The button is shown only for the last message while chat.status is 2, 5 or 6. Every other
        // case hides it.
        if (!message.isLastMessage || (chat.status != 2 && chat.status != 6 && chat.status != 5)) {
            button.setVisibility(View.GONE);
        } else {
            // In this branch, a missing meta, input card or button text falls back to the default
            // schedule label.
            String ba = message.getMeta() != null && message.getMeta().getInputCard() != null
                    ? message.getMeta().getInputCard().getLabel() : null;
            if (ba == null)
                buttonText.setText(R.string.livechat_widgets_calendar_schedule);
            else
                buttonText.setText(ba);
            button.setVisibility(View.VISIBLE);
            // Taps are routed to this class's onClick, which recognises the button by its view id.
            button.setOnClickListener(this);
        }

        bindMessageText(message, hideTime, cardLayout, flexTimeText,timeText);
    }

    @Override
    public void onClick(View v) {
        // Views other than the button that share this listener are ignored.
        if (v.getId() == (button.getId())) {
            // The Handler is bound to the calling thread's looper, which is the UI thread for a
            // click, and the fragment opens 200 ms after the tap.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The button's context has to be an AppCompatActivity, or this cast throws.
                    FragmentManager supportFragmentManager = ((AppCompatActivity) button.getContext()).getSupportFragmentManager();
                    CalendarScheduleFragment schedule = new CalendarScheduleFragment();
                    schedule.callback = new CallbackDispatcher(CalendarCard.this);
                    Bundle bundle = new Bundle();
                    // The fragment receives the whole message meta serialized by the shared Gson
                    // instance.
                    String val = NetworkModule.gson.toJson(message.getMeta());
                    bundle.putString("data", val);
                    schedule.setArguments(bundle);
                    FragmentTransaction ft = supportFragmentManager.beginTransaction();
                    // Adding to android.R.id.content places the fragment over the activity's whole
                    // content area.
                    ft.add(android.R.id.content, schedule);
                    // With the back stack entry, Back removes the fragment again.
                    ft.addToBackStack(null);
                    ft.commit();
                }
            }, 200);
        }
    }
}

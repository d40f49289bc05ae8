/*
 * Renders one chat message as a selection card: styled message text, an optional image or video
 * thumbnail, and tappable option chips built from the message's option JSON. bind resets the
 * selection state, fills the text and image, and builds one chip per non-null option through
 * createOptionView, but only on the last message while the session state is 2, 5 or 6.
 * Single-selection chips report a choice to actionListener at once. Multi-select chips toggle
 * their text in selectedValues, or an id/text map in selectedEntries, and the submit button routes
 * to onClick, which joins the chosen texts and sends them. hasObjectOptions, set during bind,
 * tells onClick which of the two lists to read.
 */
package chat.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.tokoko.and.R;
import com.zoho.livechat.android.ui.customviews.FlowLayout;

import java.util.ArrayList;
import java.util.Hashtable;

import app.orders.ActionClickListener;
import chat.ContextResolver;
import chat.MarkdownStyler;
import app.chat2.MessageTextBinder;
import app.articles.ChatUtils;
import app.articles.ThemeUtils;
import app.conversation.ChatSession;
import app.imageloader.ImageLoader;
import app.json.JsonConverter;
import app.listener.ImageLoaderListener;
import app.listener.RequestListener;
import app.markdown.MarkdownParser;
import app.message.Message;
import app.dispatch.TextColorUtils;
import app.ui.UiUtils;

public class SelectionCardViewHolder extends MessageViewHolder implements View.OnClickListener {

    public ConstraintLayout cardContainer;
    public ImageView cardImage;
    public TextView cardText;
    public FlowLayout optionsLayout;
    public TextView submitText;
    public LinearLayout submitButton;
    public Message.MessageType widgetType;
    public final RelativeLayout imageAttachmentView;
    public ImageView imageActionIcon;
    public final RelativeLayout imageActionView;
    public ImageLoaderListener messageHandler;
    /**
     * Texts of the chosen plain-string options in a multi-select card, in tap order; bind clears
     * it so a reused holder never carries choices over from an earlier message.
     */
    public ArrayList<String> selectedValues = new ArrayList<>();
    /**
     * Choices for options given as JSON objects, each map holding "id" and "text"; an entry is
     * found again by its text, compared ignoring case, not by its id.
     */
    public ArrayList<Hashtable<String, String>> selectedEntries = new ArrayList<>();
    public RequestListener actionListener = null;
    public TextView flexTimeText;
    public TextView timeText;
    /**
     * Set to true in bind as soon as any option element is a JSON object; onClick then reads
     * selectedEntries and ignores selectedValues.
     */
    public boolean hasObjectOptions = false;

    /**
     * The listener is stored both in the inherited chatActionListener and in actionListener; the
     * option chips and the submit handler use only actionListener.
     */
    public SelectionCardViewHolder(View view, boolean isOperatorSide, RequestListener chatActionListener, Message.MessageType type, ImageLoaderListener messageHandler) {
        super(view, isOperatorSide);
        this.chatActionListener = chatActionListener;
        this.actionListener = chatActionListener;
        this.widgetType = type;
        this.messageHandler = messageHandler;
        this.cardContainer = view.findViewById(R.id.siq_chat_card_type_selection);
        ConstraintLayout.LayoutParams containerParams = (ConstraintLayout.LayoutParams) cardContainer.getLayoutParams();
        containerParams.width = (int) getMaxBubbleWidth();
        cardContainer.setLayoutParams(containerParams);
        cardContainer.setOnClickListener(null);
        cardImage = view.findViewById(R.id.siq_chat_card_image);
        cardText = view.findViewById(R.id.siq_selection_widget_card_text);
        cardText.setTypeface(UiUtils.fontRegular);
        enableLinkMovement(cardText);
        optionsLayout = view.findViewById(R.id.siq_chat_card_options);
        imageAttachmentView = view.findViewById(R.id.siq_msg_att_img_middleview);
        imageActionView = view.findViewById(R.id.siq_imgactionview);
        imageActionIcon = view.findViewById(R.id.siq_imgactionimage);
        submitButton = view.findViewById(R.id.siq_chat_card_button);
        // SRC_ATOP tints only the drawn pixels of the button background, so its shape stays and
        // only its colour follows the theme.
        submitButton.getBackground().setColorFilter(ThemeUtils.getThemeColor(submitButton.getContext(), R.attr.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        submitText = view.findViewById(R.id.siq_chat_card_button_text);
        submitText.setTypeface(UiUtils.fontMedium);
        flexTimeText = view.findViewById(R.id.siq_flex_selection_widget_timetextview);
        flexTimeText.setTypeface(UiUtils.fontRegular);
        timeText = view.findViewById(R.id.siq_selection_widget_timetextview);
        timeText.setTypeface(UiUtils.fontRegular);
    }

    /**
     * Order matters here: state from a previous binding is reset before any chip is built, because
     * chips and the submit button read the two selection lists and hasObjectOptions.
     */
    @Override
    public void bind(ChatSession chatSession, final Message message) {
        super.bind(chatSession, message);
        cardContainer.setMaxWidth((int) getMaxBubbleWidth());
        cardText.setMaxWidth(cardContainer.getMaxWidth() - UiUtils.dp(28));
        selectedValues.clear();
        selectedEntries.clear();
        hasObjectOptions = false;
        TextView messageView = cardText;
        String messageText = message.getMessage();
        boolean isOperator = isOperatorSide;
        // A null message body clears the text view rather than leaving the previous message's text
        // on a reused holder.
        if (messageText != null) {
            Context context = ContextResolver.resolve(messageView, 0);
            // Operator messages take the theme's link colour as their text colour, and visitor
            // messages take the visitor text colour.
            int textColor = isOperator ? ThemeUtils.getThemeColor(context, R.attr.siq_chat_message_linkcolor)
                    : ThemeUtils.getThemeColor(context, R.attr.siq_chat_message_textcolor_visitor);
            // The text is prepared, parsed into markdown spans and wrapped in a mutable builder,
            // so MarkdownStyler can restyle the spans in place.
            SpannableStringBuilder builder = new SpannableStringBuilder(MarkdownParser.getInstance().parse(ChatUtils.prepareText(messageText)));
            Context viewContext = messageView.getContext();
            // Only operator messages get bullet, link and quote colours; visitor text keeps the
            // parser's spans as they are.
            if (isOperator) {
                MarkdownStyler.apply(viewContext, R.attr.siq_chat_message_bulletcolor, viewContext, builder,
                        ThemeUtils.getThemeColor(viewContext, R.attr.siq_chat_message_linkcolor),
                        ThemeUtils.getThemeColor(viewContext, R.attr.siq_chat_message_quotecolor), false, builder,
                        "________________");
            }
            MessageTextBinder.bind(messageView, builder, messageView, 7, textColor);
        } else {
            messageView.setText(null);
        }
        // Stays true only when neither an image nor any option chip is shown; bindMessageText
        // receives it along with both time views.
        boolean isFieldOnly = true;

        imageAttachmentView.setVisibility(View.GONE);
        // An image is shown when the card carries an image URL or its widget data carries a URL;
        // otherwise the image view is hidden.
        if (message.getMeta() != null && message.getMeta().getWidget() != null && (ChatCardUtils.getCardImageUrl(message) != null || (message.getMeta().getWidget().getWidgetData() != null && message.getMeta().getWidget().getWidgetData().getUrl() != null))) {
            isFieldOnly = false;
            String url = ChatCardUtils.getCardImageUrl(message);
            // For a video widget, the widget-data URL replaces the card image URL, and a play icon
            // over the image sends taps to an ActionClickListener.
            if (message.getMeta().getWidget().getWidgetType() == Message.MessageType.WidgetVideo) {
                if (message.getMeta() != null && message.getMeta().getWidget() != null && message.getMeta().getWidget().getWidgetData() != null) {
                    url = ChatUtils.toStringSafe(message.getMeta().getWidget().getWidgetData().getUrl());
                }
                imageAttachmentView.setVisibility(View.VISIBLE);
                imageActionIcon.setImageResource(R.drawable.salesiq_vector_play);
                imageActionIcon.setPadding(0, 0, 0, 0);
                imageActionView.setOnClickListener(new ActionClickListener(this, message));
            }
            cardImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImageSized(cardImage, url, 12);
        } else {
            cardImage.setVisibility(View.GONE);
        }
        // This listener is attached even when the image is hidden, and passes the whole message to
        // messageHandler.onRequestStarted.
        cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageHandler.onRequestStarted(message);
            }
        });

        // Options and submit start hidden with zero padding, so a card without options never shows
        // leftovers from an earlier binding.
        optionsLayout.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        optionsLayout.setPadding(0, 0, 0, 0);
        // options are only offered on the last message while the session is in one of these states
        if (message.getMeta() != null && message.isLastMessage && (chatSession.state == 2 || chatSession.state == 6 || chatSession.state == 5) && message.getMeta().getOptions() != null) {
            // Old chips are removed only on this path; when the condition fails they stay in the
            // layout but are hidden.
            optionsLayout.removeAllViews();
            JsonArray optionsArray = null;
            if (message.getMeta().getOptions().getItemGroup() != null)
                optionsArray = message.getMeta().getOptions().getItemGroup().getArray();
            if (optionsArray != null && optionsArray.size() > 0) {
                optionsLayout.setPadding(0, 0, 0, UiUtils.dp(10));
                optionsLayout.setVisibility(View.VISIBLE);
                // The lists were cleared above, so selectedValues is always empty at this point: a
                // multi-select submit button starts dimmed to 0.38 alpha with no click listener.
                if (widgetType == Message.MessageType.WidgetMultiSelect) {
                    submitButton.setVisibility(View.VISIBLE);
                    if (selectedValues.isEmpty()) {
                        submitText.setAlpha(0.38f);
                        submitButton.setOnClickListener(null);
                    } else {
                        submitText.setAlpha(1f);
                        submitButton.setOnClickListener(this);
                    }
                }
                // A JSON object option gives a chip with its "text" and "id", and a plain value
                // gives a chip with a null id. For example, ["Yes","No"] yields two chips tracked
                // in selectedValues, while [{"text":"Red","id":"r1"}] yields one chip tracked in
                // selectedEntries.
                for (int i = 0; i < optionsArray.size(); i++) {
                    JsonElement json = optionsArray.get(i);
                    if (json != null && !(json instanceof JsonNull)) {
                        View optionView = null;
                        if (json instanceof JsonObject) {
                            hasObjectOptions = true;
                            optionView = createOptionView(json.getAsJsonObject().get("text").getAsString(), json.getAsJsonObject().get("id").getAsString(), message.getMeta().getOptions().getMaxSelections());
                        } else if (!(json instanceof JsonNull)) {
                            optionView = createOptionView(json.getAsString(), null, message.getMeta().getOptions().getMaxSelections());
                        }
                        if (optionView != null) {
                            optionsLayout.addView(optionView);
                        }
                    }
                }
                // Reached only when the option array has at least one element, even if every
                // element was null and no chip was added.
                isFieldOnly = false;
            }
        }
        if (isOperatorSide)
            TextColorUtils.applyTextColor(flexTimeText, R.attr.siq_chat_message_time_textcolor_operator);
        else TextColorUtils.applyTextColor(flexTimeText, R.attr.siq_chat_message_time_textcolor_visitor);
        bindMessageText(message, isFieldOnly, cardContainer, flexTimeText, timeText);
        // With the submit button visible the time text gets a 4dp bottom margin, otherwise 10dp.
        if (submitButton.getVisibility() == View.VISIBLE) {
            setTimeBottomMargin(4);
        } else {
            setTimeBottomMargin(10);
        }
    }


    /**
     * Builds a chip as a RelativeLayout holding a CardView with 16dp corners, which holds a
     * clickable LinearLayout with the label. id is null for plain-string options, and that choice
     * picks which selection list the click handler uses. A maxSelections of 0 means no limit.
     */
    public final View createOptionView(String text, final String id, final int maxSelections) {
        RelativeLayout relativeLayout = new RelativeLayout(optionsLayout.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(layoutParams);
        final CardView cardView = new CardView(optionsLayout.getContext(), null);
        RelativeLayout.LayoutParams cardViewLayoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(cardViewLayoutParams);
        cardView.setRadius(UiUtils.dp(16));
        cardView.setCardElevation(0);
        // Card background colour 0 is fully transparent with no elevation, so the visible fill
        // comes from the inner layout's background colour.
        cardView.setCardBackgroundColor(0);

        final LinearLayout linearLayout = new LinearLayout(optionsLayout.getContext());
        FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(linearLayoutParams);
        ChatUtils.setRippleBackground(linearLayout);
        linearLayout.setMinimumWidth(UiUtils.dp(42));
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Single-selection chips use one fixed colour; multi-select chips start in the unselected
        // colours and switch on each tap.
        if (widgetType == Message.MessageType.WidgetSingleSelection)
            linearLayout.setBackgroundColor(ThemeUtils.getThemeColor(linearLayout.getContext(), R.attr.siq_chat_card_singleselection_backgroundcolor));
        else
            linearLayout.setBackgroundColor(ThemeUtils.getThemeColor(linearLayout.getContext(), R.attr.siq_chat_card_multipleselection_unselected_backgroundcolor));
        linearLayout.setClickable(true);


        final TextView textView = new TextView(optionsLayout.getContext());
        textView.setTypeface(UiUtils.fontRegular);
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.setMargins(UiUtils.dp(12), UiUtils.dp(8), UiUtils.dp(12), UiUtils.dp(8));
        textView.setLayoutParams(textViewLayoutParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        if (widgetType == Message.MessageType.WidgetSingleSelection)
            TextColorUtils.applyTextColor(textView, R.attr.siq_chat_card_single_selection_chip_textcolor);
        else
            TextColorUtils.applyTextColor(textView, R.attr.siq_chat_card_multipleselection_unselected_textcolor);
        textView.setText(text);
        textView.setTypeface(UiUtils.fontRegular);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single selection keeps no local state: the option text goes out as both the
                // display text and the value, together with its id, which may be null.
                if (widgetType == Message.MessageType.WidgetSingleSelection) {
                    if (actionListener != null) {
                        actionListener.onRequestMadeWithData(text, Message.MessageType.WidgetSingleSelection, text, id);
                    }
                } else {
                    if (id != null) {
                        boolean contains = false;
                        // Tapping a chip that is already selected removes its entry and restores
                        // the unselected colours; break stops the loop right after the removal.
                        for (int i = 0; i < selectedEntries.size(); i++) {
                            Hashtable<String, String> entry = selectedEntries.get(i);
                            // Since matching is by text ignoring case, two object options whose
                            // texts differ only in case toggle the same entry.
                            if (entry != null && text.equalsIgnoreCase(ChatUtils.toStringSafe(entry.get("text")))) {
                                contains = true;
                                selectedEntries.remove(i);
                                linearLayout.setBackgroundColor(ThemeUtils.getThemeColor(linearLayout.getContext(), R.attr.siq_chat_card_multipleselection_unselected_backgroundcolor));
                                TextColorUtils.applyTextColor(textView, R.attr.siq_chat_card_multipleselection_unselected_textcolor);
                                break;
                            }
                        }
                        if (!contains) {
                            // The limit is checked before adding. With maxSelections 2 and two
                            // chips already chosen, a third tap shows a toast and changes nothing,
                            // while tapping a chosen chip still deselects it.
                            if (maxSelections != 0 && selectedEntries.size() == maxSelections) {
                                Toast.makeText(cardView.getContext(), R.string.livechat_widgets_select_limit_exceed, Toast.LENGTH_SHORT).show();
                            } else {
                                Hashtable<String, String> entry = new Hashtable<>();
                                entry.put("id", id);
                                entry.put("text", text);
                                selectedEntries.add(entry);
                                linearLayout.setBackgroundColor(ThemeUtils.getThemeColor(linearLayout.getContext(), R.attr.siq_chat_card_multipleselection_selected_backgroundcolor));
                                TextColorUtils.applyTextColor(textView, R.attr.siq_chat_card_multipleselection_selected_textcolor);
                            }
                        }
                        // The submit button is enabled or dimmed again after every tap, so it is
                        // clickable exactly when at least one entry is chosen.
                        if (selectedEntries.isEmpty()) {
                            submitText.setAlpha(0.38f);
                            submitButton.setOnClickListener(null);
                        } else {
                            submitText.setAlpha(1f);
                            submitButton.setOnClickListener(SelectionCardViewHolder.this);
                        }
                    } else {
                        // The match is exact and case-sensitive, and remove drops the first equal
                        // text, so two options with identical text share one selection.
                        if (selectedValues.contains(text)) {
                            selectedValues.remove(text);
                            linearLayout.setBackgroundColor(ThemeUtils.getThemeColor(linearLayout.getContext(), R.attr.siq_chat_card_multipleselection_unselected_backgroundcolor));
                            TextColorUtils.applyTextColor(textView, R.attr.siq_chat_card_multipleselection_unselected_textcolor);
                        } else {
                            if (maxSelections != 0 && selectedValues.size() == maxSelections) {
                                Toast.makeText(cardView.getContext(), R.string.livechat_widgets_select_limit_exceed, Toast.LENGTH_SHORT).show();
                            } else {
                                selectedValues.add(text);
                                linearLayout.setBackgroundColor(ThemeUtils.getThemeColor(linearLayout.getContext(), R.attr.siq_chat_card_multipleselection_selected_backgroundcolor));
                                TextColorUtils.applyTextColor(textView, R.attr.siq_chat_card_multipleselection_selected_textcolor);
                            }
                        }
                        // Same enable rule as for object options, applied to the string list.
                        if (selectedValues.isEmpty()) {
                            submitText.setAlpha(0.38f);
                            submitButton.setOnClickListener(null);
                        } else {
                            submitText.setAlpha(1f);
                            submitButton.setOnClickListener(SelectionCardViewHolder.this);
                        }
                    }
                }
            }
        });
        linearLayout.addView(textView);
        cardView.addView(linearLayout);
        relativeLayout.addView(cardView);
        return relativeLayout;
    }

    /**
     * The dp value is converted to pixels; timeText's layout params must be MarginLayoutParams or
     * the cast fails.
     */
    public final void setTimeBottomMargin(int bottomMargin) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) timeText.getLayoutParams();
        marginLayoutParams.bottomMargin = UiUtils.dp(bottomMargin);
        timeText.setLayoutParams(marginLayoutParams);
    }

    /**
     * Only clicks whose view id equals the submit button's id are handled; bind and the chip
     * handlers attach this listener only to that button.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == submitButton.getId()) {
            // For object options, the chosen texts are joined with ", " as the display text (Red
            // and Blue become "Red, Blue"), and the full id/text maps are sent as a JSON string.
            // Nothing is sent when nothing is chosen or no listener is set.
            if (hasObjectOptions) {
                if (!selectedEntries.isEmpty() && actionListener != null) {
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < selectedEntries.size(); i++) {
                        list.add(selectedEntries.get(i).get("text"));
                    }
                    actionListener.onRequestMadeWithData(TextUtils.join(", ", list), Message.MessageType.WidgetMultiSelect, JsonConverter.toJsonString(selectedEntries), null);
                }
            } else {
                // For string options, the joined texts and a JSON string of the text list are
                // sent. The selection lists are not cleared here; only the next bind resets them.
                if (!selectedValues.isEmpty() && actionListener != null) {
                    actionListener.onRequestMadeWithData(TextUtils.join(", ", selectedValues), Message.MessageType.WidgetMultiSelect, JsonConverter.toJsonString(selectedValues), null);
                }
            }
        }
    }
}

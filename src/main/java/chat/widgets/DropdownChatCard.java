/*
 * Renders a chat message card with formatted text, an optional image and, for the latest message
 * in certain session types, a tappable dropdown built from the message's input-card options. The
 * constructor looks up and styles the views once, and bind fills them for each message. While
 * binding, it scans the options JSON for a preselected entry, reads the selection limits and hint,
 * and wires one ActionClickListener to both dropdown views. The inner adapter shows options as
 * checkbox rows, checked when their Option is in the shared selectedItems list, and filterOptions
 * narrows an option array by label text.
 */
package chat.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.articles.ChatUtils;
import app.articles.MarkupFormatter;
import app.articles.ThemeUtils;
import app.chat2.TextLongClickListener;
import app.conversation.ChatSession;
import app.dispatch.SelectionDispatcher;
import app.dispatch.TextColorUtils;
import app.imageloader.ImageLoader;
import app.listener.ImageLoaderListener;
import app.listener.RequestListener;
import app.message.Message;
import app.orders.ActionClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.tokoko.and.R;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import app.layout.ViewInflater;
import app.ui.UiUtils;
import app.markdown.MarkdownParser;

/**
 * The public state below is rewritten by bind and read by the inner adapter, so a recycled holder
 * carries values from its previous message until bind resets them.
 */
public class DropdownChatCard extends MessageViewHolder {
    public RelativeLayout dropdownButtonParent;
    public LinearLayout dropdownParent;
    public ConstraintLayout dropdownContainer;
    public ImageView iconView;
    public TextView dropdownText, messageView, flexTimeView, timeView;
    /**
     * Starts empty, but bind replaces it with the input card's options or with null when the card
     * has none.
     */
    public JsonArray options = new JsonArray();
    public ImageLoaderListener imageLoaderListener;
    public RequestListener requestListener;
    /**
     * Checked options; rows are matched against it with contains, so a match depends on how Option
     * defines equality.
     */
    public ArrayList<Message.RespondedMessage.Option> selectedItems = new ArrayList<>();
    public DropdownAdapter adapter = null;
    /**
     * Overwritten on each bind that shows the dropdown; a null or false multi-select flag on the
     * card gives false.
     */
    public boolean multiSelect = true;
    public int minSelections = 0;
    public int maxSelections = 0;
    /**
     * Holds the Option built from an entry flagged "selected", or null, and is cleared at the
     * start of each dropdown bind.
     */
    public Message.RespondedMessage.Option selectedItem = null;
    public String hintText;

    public DropdownChatCard(View itemView, boolean isSelf, RequestListener requestListener, ImageLoaderListener imageLoaderListener) {
        super(itemView, isSelf);
        this.imageLoaderListener = imageLoaderListener;
        this.requestListener = requestListener;
        ConstraintLayout.LayoutParams params;
        dropdownContainer = itemView.findViewById(R.id.siq_chat_card_type_dropdown);
        params = (ConstraintLayout.LayoutParams) dropdownContainer.getLayoutParams();
        // Sets the card width to the widest bubble allowed; bind later caps it again with
        // setMaxWidth depending on whether the timestamp is hidden.
        params.width = getMaxBubbleWidth();
        dropdownContainer.setLayoutParams(params);
        iconView = itemView.findViewById(R.id.siq_chat_card_image);

        messageView = itemView.findViewById(R.id.siq_dropdown_card_text);
        messageView.setTypeface(UiUtils.baseCustomFont);
        enableLinkMovement(messageView);

        dropdownText = itemView.findViewById(R.id.siq_chat_card_dropdown_edittext);
        // The field background is built from the themed button colour, with a 4dp value passed to
        // the drawable helper.
        Drawable drawable = ThemeUtils.createBackground(0, ThemeUtils.getThemeColor(dropdownText.getContext(), R.attr.siq_chat_card_button_backgroundcolor), UiUtils.dpToPx(4.0F), 0, 0);
        dropdownText.setBackground(drawable);
        dropdownText.setTypeface(UiUtils.baseCustomFont);
        dropdownParent = itemView.findViewById(R.id.siq_chat_card_dropdown_parent);
        dropdownButtonParent = itemView.findViewById(R.id.siq_chat_card_dropdown_button_parent);
        ImageView arrowIcon = itemView.findViewById(R.id.siq_chat_card_dropdown_button);
        // SRC_ATOP tints the arrow's pixels with the themed colour while keeping its shape.
        arrowIcon.setColorFilter(ThemeUtils.getThemeColor(arrowIcon.getContext(), R.attr.siq_dropdown_downarrow_iconcolor), PorterDuff.Mode.SRC_ATOP);

        flexTimeView = itemView.findViewById(R.id.siq_flex_dropdown_timetextview);
        flexTimeView.setTypeface(UiUtils.baseCustomFont);

        timeView = itemView.findViewById(R.id.siq_dropdown_timetextview);
        timeView.setTypeface(UiUtils.baseCustomFont);
    }

    @Override
    public void bind(ChatSession type, final Message message) {
        super.bind(type, message);

        // Starts true and turns false only when an image or the dropdown is shown; it chooses the
        // width limits below and is passed on to bindMessageText.
        boolean hideTime = true;

        String text = message.getMessage();
        if (text != null) {
            messageView.setOnLongClickListener(new TextLongClickListener(messageView, 0));
            int linkColor = ThemeUtils.getThemeColor(messageView.getContext(), R.attr.siq_chat_message_linkcolor);
            // Text goes through ChatUtils.formatMessage and then the Markdown parser, and lands in
            // a mutable builder so MarkupFormatter can add link, quote, bullet and divider spans
            // in place.
            SpannableStringBuilder builder = new SpannableStringBuilder(MarkdownParser.getInstance().parse(ChatUtils.formatMessage(text)));
            Context context = messageView.getContext();
            MarkupFormatter.applyMarkup(context, builder, ThemeUtils.getThemeColor(context, R.attr.siq_chat_message_linkcolor),
                    ThemeUtils.getThemeColor(context, R.attr.siq_chat_message_quotecolor),
                    ThemeUtils.getThemeColor(context, R.attr.siq_chat_message_bulletcolor), false);
            MarkupFormatter.applyDivider(builder, "________________");
            messageView.setText(builder);
            // Linkify runs after setText and adds web, email and phone links on top of the spans
            // already set.
            Linkify.addLinks(messageView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
            messageView.setLinkTextColor(linkColor);
        } else {
            // Null text clears the view so a recycled holder does not show the previous message's
            // text.
            messageView.setText(null);
        }

        if (message.getMeta() != null) {
            // The image needs both a display card and an image from ChatCardUtils; every other
            // case sets GONE so a recycled holder loses an earlier image.
            if (message.getMeta().getDisplayCard() != null && ChatCardUtils.getImage(message) != null) {
                hideTime = false;
                iconView.setVisibility(View.VISIBLE);
                ImageLoader.loadImageSized(iconView, ChatCardUtils.getImage(message), 12.0F);
            } else {
                iconView.setVisibility(View.GONE);
            }
        } else {
            iconView.setVisibility(View.GONE);
        }


        // The listener is set even when the icon is hidden; a tap hands the whole message to the
        // image loader listener.
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageLoaderListener.onRequestStarted(message);
            }
        });


        // Only the last message, with an input card, in a session of type 2, 5 or 6, gets the
        // dropdown; all other messages hide it.
        if (message.isLastMessage && message.getMeta() != null && message.getMeta().getInputCard() != null && (type.type == 2 || type.type == 6 || type.type == 5)) {
            dropdownParent.setVisibility(View.VISIBLE);
            dropdownText.setText(message.getMeta().getInputCard().getPlaceholder());
            // With no options the array becomes null and the scan below is skipped, leaving
            // selectedItem null.
            options = message.getMeta().getInputCard().getOptions() != null ? message.getMeta().getInputCard().getOptions().getAsJsonArray() : null;
            selectedItem = null;
            if (options != null) {
                for (int i = 0; i < options.size(); i++) {
                    if (options.get(i) instanceof JsonObject) {
                        JsonObject optionJson = options.get(i).getAsJsonObject();
                        // Non-object entries and entries without a true "selected" flag are
                        // ignored; if several are flagged, the later one wins because each match
                        // overwrites selectedItem.
                        if (optionJson.has("selected") && optionJson.get("selected").getAsBoolean()) {
                            selectedItem = toSelectionItem(optionJson);
                        }
                    }
                }
            }
            // The multi-select flag is a boxed Boolean, so a null value is checked first and
            // counts as false.
            multiSelect = message.getMeta().getInputCard().getMultiSelect() != null && message.getMeta().getInputCard().getMultiSelect() ? true : false;
            minSelections = message.getMeta().getInputCard().getMinSelections();
            maxSelections = message.getMeta().getInputCard().getMaxSelections();
            hintText = message.getMeta().getInputCard().getHint();
            // The selection found above is captured into the listener at bind time, and the same
            // listener serves the field and the arrow so either tap acts alike.
            Message.RespondedMessage.Option finalSelectedItem = selectedItem;
            ActionClickListener dropdownClickListener = new ActionClickListener(this, finalSelectedItem);
            dropdownParent.setOnClickListener(dropdownClickListener);
            dropdownButtonParent.setOnClickListener(dropdownClickListener);
            hideTime = false;
        } else {
            dropdownParent.setVisibility(View.GONE);
        }

        // Example: with neither image nor dropdown, the card is capped at getMaxSuggestionWidth
        // and the text at that width minus 28dp; otherwise the bubble width is used.
        if (hideTime) {
            dropdownContainer.setMaxWidth(getMaxSuggestionWidth());
            messageView.setMaxWidth(getMaxSuggestionWidth() - UiUtils.dpToPx(28.0F));
        } else {
            dropdownContainer.setMaxWidth(getMaxBubbleWidth());
            messageView.setMaxWidth(getMaxBubbleWidth() - UiUtils.dpToPx(28.0F));
        }

        bindMessageText(message, hideTime, dropdownContainer, flexTimeView, timeView);
    }

    /**
     * Returns a new array of the object entries whose "label" contains s, ignoring case, in their
     * original order; the input array is not changed. Pattern.quote makes the query literal, so
     * "a.b" matches only "a.b" and not "axb". An empty query keeps every labelled object, while
     * entries without a label or that are not objects are dropped.
     */
    public JsonArray filterOptions(CharSequence s, JsonArray jsonArray) {
        JsonArray filteredOptions = new JsonArray();
        for (int i = 0; i < jsonArray.size(); i++) {
            if (jsonArray.get(i) instanceof JsonObject) {
                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                if (jsonObject.get("label") != null && jsonObject.get("label").getAsString() != null) {
                    Pattern pattern = Pattern.compile(Pattern.quote(s.toString()), Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(jsonObject.get("label").getAsString());

                    if (matcher.find()) {
                        filteredOptions.add(jsonObject);
                    }
                }
            }
        }
        return filteredOptions;
    }

    /**
     * Reads "value" and "label" as strings; JsonObject.get returns null for a missing key, so both
     * keys must be present.
     */
    public final Message.RespondedMessage.Option toSelectionItem(JsonObject jsonObject) {
        return new Message.RespondedMessage.Option(jsonObject.get("value").getAsString(), jsonObject.get("label").getAsString());
    }

    public interface DropdownSelectionListener {
    }

    public class DropdownAdapter extends RecyclerView.Adapter {
        public DropdownSelectionListener listener;
        public JsonArray items;

        /**
         * items may be null, in which case getItemCount reports no rows.
         */
        public DropdownAdapter(JsonArray items, DropdownSelectionListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // The row is inflated without attaching to the parent, because RecyclerView adds it
            // itself.
            View view = ViewInflater.inflate(viewGroup, R.layout.siq_item_dropdown, viewGroup, false);
            return new DropdownItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            DropdownItemHolder itemHolder = (DropdownItemHolder) viewHolder;
            // label stays null when the key is absent or holds JSON null, so the row's text is
            // cleared.
            String label = null;
            if (items.get(i) instanceof JsonObject) {
                JsonObject jsonObject = items.get(i).getAsJsonObject();
                if (jsonObject.get("label") != null && !(jsonObject.get("label") instanceof JsonNull)) {
                    label = jsonObject.get("label").getAsString();
                }

                Message.RespondedMessage.Option selectionItem = toSelectionItem(jsonObject);
                itemHolder.labelView.setText(label);
                // Both branches set the checkbox because holders are recycled; a checked row also
                // passes the current selectedItems to the listener through SelectionDispatcher.
                if (!selectedItems.contains(selectionItem)) {
                    itemHolder.checkBox.setChecked(false);
                } else {
                    itemHolder.checkBox.setChecked(true);
                    ((SelectionDispatcher) listener).dispatch(selectedItems, listener);
                }

                // The row and its checkbox each get their own listener, both given the adapter,
                // option, holder and label.
                itemHolder.itemParent.setOnClickListener(new AttachmentSelectClickListener(this, selectionItem, itemHolder, label));

                itemHolder.checkBox.setOnClickListener(new SelectItemClickListener(this, selectionItem, itemHolder, label));
            }
        }

        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        public class DropdownItemHolder extends RecyclerView.ViewHolder {
            public TextView labelView;
            public AppCompatCheckBox checkBox;
            public RelativeLayout itemParent;

            public DropdownItemHolder(@NonNull View itemView) {
                super(itemView);
                itemParent = itemView.findViewById(R.id.siq_dropdown_item_parent);
                checkBox = itemView.findViewById(R.id.siq_dropdown_checkbox);
                labelView = itemView.findViewById(R.id.siq_dropdown_label_name);
                labelView.setTypeface(UiUtils.baseCustomFont);
                // The label colour comes from a theme attribute rather than a fixed colour.
                TextColorUtils.applyTextColor(labelView, R.attr.siq_forms_phone_code_list_text_color);
            }
        }
    }
}

/*
 * Renders a card that asks for a password in the chat: formatted message text, an optional card
 * image, and, on the live last message, an input field with a show/hide toggle and a send button.
 * The holder is also the field's text watcher, so every edit is copied into the shared
 * InputStateHolder under the key "value", and bind restores the field from there when the view is
 * recycled. The send button reports the typed text to the RequestListener and clears the stored
 * draft. A flex flag computed during bind chooses between suggestion and bubble widths.
 */
package chat.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tokoko.and.R;

import java.util.Hashtable;

import app.articles.ChatUtils;
import app.articles.ThemeUtils;
import app.chat2.InputStateHolder;
import app.chat2.LinkifyTextBinder;
import app.chat2.MessageTextBinder;
import app.chat2.ViewContextHelper;
import app.conversation.ChatSession;
import app.listener.ImageLoaderListener;
import app.listener.RequestListener;
import app.adapters.DrawableUtils;
import app.imageloader.ImageLoader;
import app.markdown.MarkdownParser;
import app.message.Message;
import app.ui.UiUtils;

public class PasswordInputHolder extends MessageViewHolder implements TextWatcher {

    public ConstraintLayout passwordLayout;
    public TextView buttonText;
    public TextView textView;
    public LinearLayout buttonLayout;
    public RelativeLayout visibilityLayout;
    public ImageView visibilityIcon;
    public LinearLayout parentLayout;
    public EditText editText;
    public TextView errorView;
    public ImageView cardImage;
    /**
     * Receives the submitted password when the send button is pressed.
     */
    public RequestListener actionListener;
    /**
     * Shared draft store; this holder writes only a one-entry table keyed "value" into its
     * formData.
     */
    public InputStateHolder formState;
    /**
     * Notified with the bound message when the card image is tapped.
     */
    public ImageLoaderListener callback;
    public TextView timeView, flexTimeView;

    public PasswordInputHolder(View itemView, boolean isOperatorSide, RequestListener actionListener, InputStateHolder formState, ImageLoaderListener callback) {
        super(itemView, isOperatorSide);
        this.actionListener = actionListener;
        this.formState = formState;
        this.callback = callback;

        passwordLayout = itemView.findViewById(R.id.siq_chat_card_type_input_password);

        ConstraintLayout flexLayout = itemView.findViewById(R.id.siq_input_password_flex_layout);

        cardImage = itemView.findViewById(R.id.siq_chat_card_image);

        textView = itemView.findViewById(R.id.siq_input_password_card_text);
        textView.setTypeface(UiUtils.regularFont);
        enableLinkMovement(textView);

        parentLayout = itemView.findViewById(R.id.siq_chat_card_input_password_parent);

        editText = itemView.findViewById(R.id.siq_chat_card_input_password_edittext);
        editText.setBackground(ThemeUtils.createRoundedDrawable(0, ThemeUtils.getColorFromAttr(editText.getContext(), R.attr.siq_chat_card_button_backgroundcolor), UiUtils.dpToPx(4f), 0, 0));
        editText.setTypeface(UiUtils.regularFont);
        // Registering this holder as the watcher keeps formState in step with the field. It is
        // added once here, not in bind, so it never stacks up on reuse.
        editText.addTextChangedListener(this);

        buttonLayout = itemView.findViewById(R.id.siq_chat_card_button);
        Drawable drawable = buttonLayout.getBackground();
        drawable.setColorFilter(ThemeUtils.getColorFromAttr(buttonLayout.getContext(), R.attr.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        buttonText = itemView.findViewById(R.id.siq_chat_card_button_text);
        buttonText.setTextColor(ThemeUtils.getColorFromAttr(buttonLayout.getContext(), com.appsflyer.R.attr.colorAccent));
        buttonText.setTypeface(UiUtils.mediumFont);

        visibilityLayout = itemView.findViewById(R.id.siq_chat_card_input_password_visibilityLayout);
        visibilityIcon = itemView.findViewById(R.id.siq_chat_card_input_password_visibilityIcon);
        visibilityIcon.setColorFilter(ThemeUtils.getColorFromAttr(visibilityIcon.getContext(), R.attr.siq_chat_password_visibility_iconcolor), PorterDuff.Mode.SRC_ATOP);

        errorView = itemView.findViewById(R.id.siq_chat_card_input_errorview);
        errorView.setTypeface(UiUtils.regularFont);

        flexTimeView = itemView.findViewById(R.id.siq_flex_input_password_timetextview);
        flexTimeView.setTypeface(UiUtils.regularFont);
        timeView = itemView.findViewById(R.id.siq_input_password_timetextview);
        timeView.setTypeface(UiUtils.regularFont);

    }

    @Override
    public void bind(ChatSession session, Message message) {
        super.bind(session, message);
        passwordLayout.setMaxWidth(getMaxSuggestionWidth());

        // Starts as flex. A shown image or an active input below switches it off, which selects
        // the bubble sizing at the end.
        boolean isFlex = true;
        applyCardBackground(passwordLayout, R.attr.siq_chat_message_backgroundcolor_operator);
        String messageText = message.getMessage();
        if (messageText != null) {
            Context context = ViewContextHelper.getContext(textView, 0);
            // The operator side uses the theme's link colour attribute for this text; the visitor
            // side uses the visitor text colour.
            int textColor = isOperatorSide ? ThemeUtils.getColorFromAttr(context, R.attr.siq_chat_message_linkcolor)
                    : ThemeUtils.getColorFromAttr(context, R.attr.siq_chat_message_textcolor_visitor);
            // The raw text is formatted and parsed as markdown, then wrapped in a mutable builder
            // so that styles can be added to it in place.
            SpannableStringBuilder builder = new SpannableStringBuilder(MarkdownParser.getInstance().parse(ChatUtils.formatMessage(messageText)));
            Context textContext = textView.getContext();
            if (isOperatorSide) {
                // Extra markdown styling with the bullet, link and quote colours is applied only
                // to operator-side messages; visitor text keeps the parser output.
                MessageTextBinder.applyMarkdownStyles(textContext, R.attr.siq_chat_message_bulletcolor, textContext, builder,
                        ThemeUtils.getColorFromAttr(textContext, R.attr.siq_chat_message_linkcolor),
                        ThemeUtils.getColorFromAttr(textContext, R.attr.siq_chat_message_quotecolor), false, builder,
                        "________________");
            }
            LinkifyTextBinder.setLinkifiedText(textView, builder, textView, 7, textColor);
        } else {
            // Cleared so that a recycled holder shows no stale text when the message has none.
            textView.setText(null);
        }

        // The image needs meta, a display card and a non-null image URL; the URL is looked up
        // again for the load.
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && AddressCallback.getImageUrl(message) != null) {
            isFlex = false;
            cardImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImageSized(cardImage, AddressCallback.getImageUrl(message), 12f);
        } else {
            cardImage.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind so that a tap reports the message currently
        // bound. It is set even while the image is hidden.
        cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onRequestStarted(message);
            }
        });
        // Input is offered only on the last message, with session status 2, 5 or 6 and an input
        // card in meta. The session is read only when the message is last, so it must be non-null
        // in that case.
        if (message.isLastMessage && (session.status == 2 || session.status == 6 || session.status == 5) && message.getMeta() != null && message.getMeta().getInputCard() != null) {
            parentLayout.setVisibility(View.VISIBLE);
            editText.setHint(message.getMeta().getInputCard().getPlaceholder());
            buttonLayout.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            // A draft saved by onTextChanged survives rebinding. It is read before setText because
            // setText itself fires the watcher, which overwrites formData with the field's new
            // text (an empty string for null).
            String value = formState.formData != null ? formState.formData.get("value") : null;
            if (value != null && value.length() > 0) {
                editText.setText(value);
                EditTextUtils.moveCursorToEnd(editText);
            } else {
                editText.setText(null);
            }
            visibilityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null transformation means the text is currently readable, so a tap masks
                    // it; otherwise the mask is removed. In both branches the selection moves to
                    // the end and the icon swaps between the two visibility drawables.
                    if (editText.getTransformationMethod() == null) {
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        editText.setSelection(editText.getText().length());
                        DrawableUtils.applyDrawable(visibilityIcon, R.drawable.salesiq_visibility);
                        visibilityIcon.setColorFilter(ThemeUtils.getColorFromAttr(visibilityIcon.getContext(), R.attr.siq_chat_password_visibility_iconcolor), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        editText.setTransformationMethod(null);
                        editText.setSelection(editText.getText().length());
                        DrawableUtils.applyDrawable(visibilityIcon, R.drawable.salesiq_visibility_off);
                        visibilityIcon.setColorFilter(ThemeUtils.getColorFromAttr(visibilityIcon.getContext(), R.attr.siq_chat_password_visibility_iconcolor), PorterDuff.Mode.SRC_ATOP);
                    }
                }
            });
            buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input shows the error instead of sending. The error hides again on the
                    // next edit, through afterTextChanged.
                    if (editText != null && editText.getText() != null && editText.getText().length() > 0) {

                        // The first argument is a fixed string of asterisks and the typed text
                        // goes as the data argument. formData is then set to null, so no draft is
                        // restored on a later bind until the user types again.
                        actionListener.onRequestMadeWithData("********", Message.MessageType.WidgetInputName, editText.getText().toString(), null);
                        formState.formData = null;
                    } else {
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText(R.string.livechat_widgets_input_password_error);
                    }
                }
            });
            isFlex = false;
        } else {
            parentLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
        }
        // Flex cards use the suggestion width and the others use the bubble width. The text view
        // gets that width minus 28 dp: for example, if 28 dp converts to 56 px, a 300 px limit
        // leaves 244 px for the text.
        if (isFlex) {
            passwordLayout.setMaxWidth(getMaxSuggestionWidth());
            textView.setMaxWidth(getMaxSuggestionWidth() - UiUtils.dpToPx(28f));
        } else {
            passwordLayout.setMaxWidth(getMaxBubbleWidth());
            textView.setMaxWidth(getMaxBubbleWidth() - UiUtils.dpToPx(28f));
        }
        // The flex choice and both time views are handed, with the card layout, to the base-class
        // helper.
        bindMessageText(message, isFlex, passwordLayout, flexTimeView, timeView);

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Each change replaces formData with a fresh one-entry table, so the store always holds
        // the whole current text rather than a difference.
        Hashtable<String, String> data = new Hashtable<>();
        data.put("value", charSequence.toString());
        formState.formData = data;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any edit, including setText during bind, hides the error view.
        errorView.setVisibility(View.GONE);
    }
}

/*
 * Renders a card that asks for a web address: formatted message text, an optional card image and,
 * on the live last message, an input field with a send button. The holder's own text watcher
 * mirrors each edit into the shared InputStateHolder under "value". The send button checks that
 * stored value, not the field, against Patterns.WEB_URL before reporting it to the
 * RequestListener. Bind restores a saved draft or the card's preset value, focuses the field, and
 * flags non-empty text that fails the pattern.
 */
package chat.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tokoko.and.R;

import java.util.Hashtable;
import java.util.List;

import app.articles.ChatUtils;
import app.articles.ThemeUtils;
import app.chat2.InputStateHolder;
import app.chat2.LinkifyTextBinder;
import app.chat2.MessageTextBinder;
import app.chat2.ViewContextHelper;
import app.conversation.ChatSession;
import app.listener.ImageLoaderListener;
import app.listener.RequestListener;
import app.message.Message;
import app.imageloader.ImageLoader;
import app.markdown.MarkdownParser;
import app.ui.UiUtils;

public class UrlInputHolder extends MessageViewHolder implements TextWatcher {

    public ConstraintLayout layout;
    public TextView textView;
    public ImageView image;
    public LinearLayout parentLayout;
    public EditText editText;
    public RelativeLayout buttonLayout;
    public TextView errorView;
    public RequestListener actionListener;
    public InputStateHolder formState;
    public ImageLoaderListener callback;
    public TextView timeView, flexTimeView;

    public UrlInputHolder(View itemView, boolean isOperatorSide, RequestListener actionListener, InputStateHolder formState, ImageLoaderListener imageLoaderListener) {
        super(itemView, isOperatorSide);
        this.actionListener = actionListener;
        this.formState = formState;
        this.callback = imageLoaderListener;

        layout = itemView.findViewById(R.id.siq_chat_card_type_input_url);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
        // The width is fixed to the suggestion width here; bind sets the same value again as a
        // maximum.
        layoutParams.width = getMaxSuggestionWidth();
        layout.setLayoutParams(layoutParams);
        image = itemView.findViewById(R.id.siq_chat_card_image);

        textView = itemView.findViewById(R.id.siq_input_url_card_text);
        textView.setTypeface(UiUtils.regularFont);
        enableLinkMovement(textView);

        editText = itemView.findViewById(R.id.siq_chat_card_input_url_edittext);
        editText.setBackground(ThemeUtils.createRoundedDrawable(0, ThemeUtils.getColorFromAttr(editText.getContext(), R.attr.siq_chat_card_button_backgroundcolor), UiUtils.dpToPx(4f), 0, 0));
        editText.setTypeface(UiUtils.regularFont);
        // The watcher is added once here, so repeated binds never register it twice.
        editText.addTextChangedListener(this);

        parentLayout = itemView.findViewById(R.id.siq_chat_card_input_url_parent);
        buttonLayout = itemView.findViewById(R.id.siq_chat_card_input_send_button);

        errorView = itemView.findViewById(R.id.siq_chat_card_input_errorview);
        errorView.setTypeface(UiUtils.regularFont);

        flexTimeView = itemView.findViewById(R.id.siq_flex_input_url_timetextview);
        flexTimeView.setTypeface(UiUtils.regularFont);
        timeView = itemView.findViewById(R.id.siq_input_url_timetextview);
        timeView.setTypeface(UiUtils.regularFont);
    }

    @Override
    public void bind(ChatSession session, Message message) {
        super.bind(session, message);
        layout.setMaxWidth(getMaxSuggestionWidth());
        // Flex until an image or the active input is shown; the flag is passed to bindMessageText
        // at the end.
        boolean isFlex = true;
        String messageText = message.getMessage();
        if (messageText != null) {
            Context context = ViewContextHelper.getContext(textView, 0);
            int textColor = isOperatorSide ? ThemeUtils.getColorFromAttr(context, R.attr.siq_chat_message_linkcolor)
                    : ThemeUtils.getColorFromAttr(context, R.attr.siq_chat_message_textcolor_visitor);
            SpannableStringBuilder builder = new SpannableStringBuilder(MarkdownParser.getInstance().parse(ChatUtils.formatMessage(messageText)));
            Context textContext = textView.getContext();
            // Extra markdown styling is applied only to operator-side text.
            if (isOperatorSide) {
                MessageTextBinder.applyMarkdownStyles(textContext, R.attr.siq_chat_message_bulletcolor, textContext, builder,
                        ThemeUtils.getColorFromAttr(textContext, R.attr.siq_chat_message_linkcolor),
                        ThemeUtils.getColorFromAttr(textContext, R.attr.siq_chat_message_quotecolor), false, builder,
                        "________________");
            }
            LinkifyTextBinder.setLinkifiedText(textView, builder, textView, 7, textColor);
        } else {
            textView.setText(null);
        }

        // The image is shown only with meta, a display card and a URL. Otherwise it is hidden, so
        // a recycled holder shows no stale picture.
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && AddressCallback.getImageUrl(message) != null) {
            isFlex = false;
            image.setVisibility(View.VISIBLE);
            ImageLoader.loadImageSized(image, AddressCallback.getImageUrl(message), 12f);
        } else {
            image.setVisibility(View.GONE);
        }
        // Rebound every time so that a tap reports the current message, even while the image is
        // hidden.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onRequestStarted(message);
            }
        });

        // Same gate as the password card: the last message, session status 2, 5 or 6, and an input
        // card. The session must be non-null when the message is last.
        if (message.isLastMessage && (session.status == 2 || session.status == 6 || session.status == 5) && message.getMeta() != null && message.getMeta().getInputCard() != null) {
            parentLayout.setVisibility(View.VISIBLE);
            editText.setHint(message.getMeta().getInputCard().getPlaceholder());

            // A draft wins over the card's preset. The preset is also stored in formData because
            // the send button reads only formData: with no draft and a preset "a.b", both the
            // field and formData hold "a.b".
            String value = formState.formData != null ? formState.formData.get("value") : null;
            if (value != null && value.length() > 0) {
                editText.setText(value);
                EditTextUtils.moveCursorToEnd(editText);
            } else if (message.getMeta().getInputCard().getValue() != null) {
                Hashtable<String, String> data = new Hashtable<>();
                data.put("value", message.getMeta().getInputCard().getValue());
                formState.formData = data;
                editText.setText(message.getMeta().getInputCard().getValue());
                EditTextUtils.moveCursorToEnd(editText);
            } else {
                editText.setText(null);
            }
            // Focus and the keyboard are deferred with post, so they run after this bind pass on
            // the UI thread.
            editText.post(new Runnable() {
                @Override
                public void run() {
                    editText.requestFocus();
                    ChatUtils.showKeyboard(editText);
                }
            });
            // Checks the restored text: an empty field shows no error, while non-empty text that
            // does not match WEB_URL shows the error right away. Matching text hides any error
            // left from earlier.
            String emailValue = editText.getText().toString().trim();
            showError(emailValue.length() > 0 && !android.util.Patterns.WEB_URL.matcher(emailValue).matches(), message.getMeta());
            applyRoundedBackground(buttonLayout, UiUtils.dpToPx(3f), com.appsflyer.R.attr.colorAccent);

            buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String urlValue = formState.formData != null ? formState.formData.get("value") : null;
                    // Null, blank or non-matching values show the error; for input "   ", the
                    // trimmed length of 0 triggers it.
                    if (urlValue == null || !(urlValue.trim().length() > 0 && android.util.Patterns.WEB_URL.matcher(urlValue).matches())) {
                        showError(true, message.getMeta());
                    } else {
                        // The trimmed text is sent as both the display text and the data, then the
                        // draft is cleared so it is not restored later.
                        actionListener.onRequestMadeWithData(urlValue.trim(), Message.MessageType.WidgetInputEmail, urlValue.trim(), null);
                        formState.formData = null;
                    }
                }
            });
            isFlex = false;

        } else {
            parentLayout.setVisibility(View.GONE);
        }
        // The time is set here, and the same view is also handed to bindMessageText with the flex
        // choice.
        timeView.setText(message.getFormattedTime());
        bindMessageText(message, isFlex, layout, flexTimeView, timeView);
    }

    /**
     * When show is true, the error becomes visible and its text is chosen: the input card's first
     * error message if there is one, otherwise the default URL error string. A meta without an
     * input card leaves the previous text in place, and meta must be non-null when show is true.
     */
    public final void showError(boolean show, Message.Meta meta) {
        if (show) {
            errorView.setVisibility(View.VISIBLE);
            if (meta.getInputCard() != null) {
                List<String> errorMessages = meta.getInputCard().getErrorMessages();
                if (errorMessages != null && errorMessages.size() > 0) {
                    errorView.setText(String.valueOf(errorMessages.get(0)));
                } else {
                    errorView.setText(R.string.livechat_widgets_input_url_error);
                }
            }
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Every change replaces formData with a fresh one-entry table holding the whole text.
        Hashtable<String, String> data = new Hashtable<>();
        data.put("value", charSequence.toString());
        formState.formData = data;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any edit hides the error until the next failed check.
        errorView.setVisibility(View.GONE);
    }

}

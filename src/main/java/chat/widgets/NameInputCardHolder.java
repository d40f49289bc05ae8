/*
 * Shows a chat card that asks for a name. It holds formatted prompt text, an optional image and,
 * for the last message in certain chat states, an input box with a send button. The holder is its
 * own TextWatcher: each edit writes the current text into the shared InputStateHolder under the
 * key "value" and hides the error. bind reads that state back, so typed text survives rebinding.
 * The send button submits the trimmed value through RequestListener and clears the state, or shows
 * an error taken from the card meta or a default string.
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

import checks.ParameterChecks;
import chatui.ContextHelper;
import app.chat2.InputStateHolder;
import chatui.LinkTextBinder;
import chatui.SpanFormatter;
import app.conversation.ChatSession;
import app.imageloader.ImageLoader;
import app.listener.ImageLoaderListener;
import app.listener.RequestListener;
import app.markdown.MarkdownParser;
import app.message.Message;
import app.message.Message.MessageType;
import app.ui.UiUtils;
import app.articles.ChatUtils;
import app.articles.ThemeUtils;

import java.util.Hashtable;
import java.util.List;

public class NameInputCardHolder extends MessageViewHolder implements TextWatcher {

	public RequestListener actionListener;
	public EditText nameEdit;
	public TextView nameText;
	public LinearLayout nameParent;
	public ConstraintLayout nameInputLayout;
	public InputStateHolder inputState;
	public RelativeLayout sendButton;
	public TextView errorView;
	public TextView flexTimeView;
	public TextView timeView;
	public ImageView cardImage;
	public ImageLoaderListener messageHandler;


	public NameInputCardHolder(View view, boolean isOperatorSide, RequestListener actionListener,InputStateHolder inputStateHolder,ImageLoaderListener messageHandler) {
		super(view, isOperatorSide);
		this.actionListener=actionListener;
		this.inputState = inputStateHolder;
		this.messageHandler = messageHandler;
		this.nameInputLayout = view.findViewById(R.id.siq_chat_card_type_input_name);
		ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) this.nameInputLayout.getLayoutParams();
		// The card is set to the maximum suggestion width, not the bubble width.
		constraintLayoutParams.width = getMaxSuggestionWidth();
		 this.nameInputLayout.setLayoutParams(constraintLayoutParams);
		this.cardImage =view.findViewById(R.id.siq_chat_card_image);
		this.nameText = view.findViewById(R.id.siq_input_name_card_text);
		this.nameText.setTypeface(UiUtils.regularTypeface);
		enableLinkMovement(nameText);
		this.nameEdit =  view.findViewById(R.id.siq_chat_card_input_name_edittext);
		this.nameEdit.setBackground(ThemeUtils.createRoundedDrawable(0, ThemeUtils.getAttrColor(this.nameEdit.getContext(), R.attr.siq_chat_card_button_backgroundcolor),UiUtils.dpToPx(4.0f),0,0));
		this.nameEdit.setTypeface(UiUtils.regularTypeface);
		// Registered once here, so it keeps writing to inputState for every message this holder is
		// later bound to.
		this.nameEdit.addTextChangedListener(this);
		this.nameParent = view.findViewById(R.id.siq_chat_card_input_name_parent);
		this.sendButton = view.findViewById(R.id.siq_chat_card_input_send_button);
		ImageView imageView = view.findViewById(R.id.siq_chat_card_input_send_button_icon);
		imageView.setColorFilter(ThemeUtils.getAttrColor(imageView.getContext(), R.attr.siq_chat_message_inputcard_sendbutton_iconcolor));
		this.errorView = view.findViewById(R.id.siq_chat_card_input_errorview);
		this.errorView.setTypeface(UiUtils.regularTypeface);
		this.flexTimeView = view.findViewById(R.id.siq_flex_input_name_timetextview);
		this.flexTimeView.setTypeface(UiUtils.regularTypeface);
		this.timeView = view.findViewById(R.id.siq_input_name_timetextview);
		this.timeView.setTypeface(UiUtils.regularTypeface);
	}

	@Override
	public void bind(ChatSession chatObject, final Message inputNameMsg) {
		super.bind(chatObject, inputNameMsg);
		// Set to false when the card shows an image or the input row, then passed to
		// bindMessageText at the end.
		boolean isMinuteAvailable = true;
		// formats the message with markdown and links
		TextView textView = this.nameText;
		String messageText = inputNameMsg.getMessage();
		boolean isOperator = this.isOperatorSide;
		ParameterChecks.checkNotNull(textView, "textView");
		if (messageText != null) {
			Context context = ContextHelper.getContext(textView, 0);
			int textColor = isOperator ? ThemeUtils.getAttrColor(context, R.attr.siq_chat_message_linkcolor) : ThemeUtils.getAttrColor(context, R.attr.siq_chat_message_textcolor_visitor);
			SpannableStringBuilder builder = new SpannableStringBuilder(MarkdownParser.getInstance().parse(ChatUtils.prepareMessageText(messageText)));
			Context viewContext = textView.getContext();
			if (isOperator) {
				SpanFormatter.applyFormatting(viewContext, R.attr.siq_chat_message_bulletcolor, viewContext, builder, ThemeUtils.getAttrColor(viewContext, R.attr.siq_chat_message_linkcolor), ThemeUtils.getAttrColor(viewContext, R.attr.siq_chat_message_quotecolor), false, builder, "________________");
			}
			LinkTextBinder.bindText(textView, builder, textView, 7, textColor);
		} else {
			// Clears prompt text left over from an earlier bind of this recycled holder.
			textView.setText(null);
		}
		// The image shows only when the meta, its image and the resolved image URL are all
		// non-null.
		if (inputNameMsg.getMeta() == null || inputNameMsg.getMeta().getImage() == null || ChatCardUtils.getImageUrl(inputNameMsg) == null) {
			this.cardImage.setVisibility(View.GONE);
		} else {
			this.cardImage.setVisibility(View.VISIBLE);
			ImageLoader.loadImageSized(this.cardImage, ChatCardUtils.getImageUrl(inputNameMsg), 12.0F);

			isMinuteAvailable = false;
		}
		// Set whether or not the image is visible. A tap forwards the message to
		// messageHandler.onRequestStarted.
		cardImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NameInputCardHolder.this.messageHandler.onRequestStarted(inputNameMsg);
			}
		});
		// Only the last message in the chat can offer the input row.
		if (inputNameMsg.isLastMessage) {
			int i = chatObject.status;
			// chat states in which the name input is offered
			if ((i == 2 || i == 6 || i == 5) && inputNameMsg.getMeta() != null && inputNameMsg.getMeta().getInputCard() != null) {
				this.nameParent.setVisibility(View.VISIBLE);
				this.nameEdit.setHint(inputNameMsg.getMeta().getInputCard().getPlaceholder());
				this.errorView.setVisibility(View.GONE);
				String value = null;
				Hashtable<String, String> hashtable = this.inputState.inputData;
				if (hashtable != null) {
					value = (String) hashtable.get("value");
				}
				// Text typed earlier and kept in inputState takes priority over the card's preset
				// value. An empty stored string counts as absent, so the preset is used instead.
				// Setting the text also fires onTextChanged, which stores the same text in
				// inputState.
				if (value == null || value.length() <= 0) {
					if (inputNameMsg.getMeta().getInputCard().getValue() != null) {
						Hashtable<String, String> hashtable2 = new Hashtable<String, String>();
						hashtable2.put("value", inputNameMsg.getMeta().getInputCard().getValue());
						this.inputState.inputData = hashtable2;
						this.nameEdit.setText(inputNameMsg.getMeta().getInputCard().getValue());
						EditTextUtils.moveCursorToEnd(this.nameEdit);
					} else {
						this.nameEdit.setText(null);
					}
				} else {
					this.nameEdit.setText(value);
					EditTextUtils.moveCursorToEnd(this.nameEdit);
				}
				// Posted to the view's message queue, so focus and the keyboard request run after
				// this bind returns.
				this.nameEdit.post(new Runnable() {
					@Override
					public void run() {
						NameInputCardHolder.this.nameEdit.requestFocus();
						ChatUtils.showKeyboard(NameInputCardHolder.this.nameEdit);
					}
				});
				applyRoundedBackground(sendButton,UiUtils.dpToPx(3.0F),com.appsflyer.R.attr.colorAccent);
				this.sendButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Hashtable<String, String> hashtable2 = NameInputCardHolder.this.inputState.inputData;
						String str2 = null;
						if (hashtable2 != null) {
							str2 = (String) hashtable2.get("value");
						}
						// Whitespace-only input counts as empty. For example, " abc " is sent as
						// "abc", while "   " shows the error. After a send, inputState is cleared,
						// so a later bind starts from the preset.
						if (str2 != null && str2.trim().length() > 0) {
							NameInputCardHolder.this.actionListener.onRequestMadeWithData(str2.trim(), MessageType.WidgetInputName, str2.trim(), null);
							NameInputCardHolder.this.inputState.inputData = null;
							return;
						}
						NameInputCardHolder.this.errorView.setVisibility(View.VISIBLE);
						// The first configured error message is used. A missing or empty list
						// falls back to the built-in name error string.
						List<String> b2 = inputNameMsg.getMeta().getInputCard().getErrorMessages();
						if (b2 == null || b2.size() <= 0) {
							NameInputCardHolder.this.errorView.setText(R.string.livechat_messages_prechatform_traditional_name_error);
						} else {
							NameInputCardHolder.this.errorView.setText(b2.get(0) + "");
						}
					}
				});
				isMinuteAvailable = false;
			} else {
				this.nameParent.setVisibility(View.GONE);
			}
		} else {
			this.nameParent.setVisibility(View.GONE);
		}
		bindMessageText(inputNameMsg, isMinuteAvailable, this.nameInputLayout, this.flexTimeView, this.timeView);
	}

	@Override
	public void afterTextChanged(Editable editable) {
		this.errorView.setVisibility(View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
		// Each keystroke replaces the whole table instead of changing it in place, so the send
		// button always reads the latest text.
		Hashtable<String, String> hashtable2 = new Hashtable<String, String>();
		hashtable2.put("value", charSequence.toString());
		this.inputState.inputData = hashtable2;
	}
}

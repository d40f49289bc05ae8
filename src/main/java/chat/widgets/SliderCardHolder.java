/*
 * Binds a chat message as a slider card: optional markdown text, an optional rounded image and,
 * for the last message of certain chat types, a single-value or range seek bar with a done button.
 * The constructor styles the button and the indicator bubble once. bind fills the seek bar's tick
 * labels from the input card's values and wires the done button to send the current selection
 * through the request listener. widgetType is fixed at construction and chooses single or range
 * behaviour for binding, the indicator text and the reported data. Whether the image or the slider
 * is shown decides the card width and where the time appears.
 */
package chat.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.livechat.android.ui.customviews.slider.RangeSeekBar;

import com.tokoko.and.R;

import app.conversation.ChatSession;
import app.imageloader.ImageLoader;
import app.json.JsonConverter;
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

import java.util.ArrayList;
import java.util.List;

public class SliderCardHolder extends MessageViewHolder {
	public LinearLayout sliderParent, buttonLayout, statusLayout;
	public ConstraintLayout typeSliderLayout, flexParent;
	public TextView buttonText, seekbarStartText, seekbarEndText, indicatorText, timeText, flexTimeText;
	public RangeSeekBar seekBar;
	public ImageView imageView;
	public TextView textView;
	public Message.MessageType widgetType;
	public RequestListener listener;
	public ImageLoaderListener clickListener;

	@SuppressLint("ClickableViewAccessibility")
	public SliderCardHolder(View itemView, boolean isOperatorSide, RequestListener listener, Message.MessageType widgetType, ImageLoaderListener clickListener) {
		super(itemView, isOperatorSide);
		this.chatActionListener = listener;
		this.listener = listener;
		this.widgetType = widgetType;
		this.clickListener = clickListener;
        typeSliderLayout = ((ConstraintLayout) itemView.findViewById(R.id.siq_chat_card_type_slider));
        typeSliderLayout.setOnClickListener(null); // Do nothing on layout background click
		imageView = (ImageView) itemView.findViewById(R.id.siq_chat_card_image);
        textView = (TextView) itemView.findViewById(R.id.siq_chat_card_text);
        textView.setTypeface(UiUtils.textTypeface);
        enableLinkMovement(textView);

        sliderParent = (LinearLayout) itemView.findViewById(R.id.siq_chat_card_slider_parent);
		flexParent = (ConstraintLayout) itemView.findViewById(R.id.siq_slider_widget_flex_parent);
        buttonLayout = (LinearLayout) itemView.findViewById(R.id.siq_chat_card_button);
		buttonText = (TextView) itemView.findViewById(R.id.siq_chat_card_button_text);
        // The button's existing background is tinted with the theme's card button colour in
        // SRC_ATOP mode, which keeps its shape and changes only its colour.
        buttonLayout.getBackground().setColorFilter(ThemeUtils.getAttrColor(buttonLayout.getContext(), R.attr.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);

		seekBar = (RangeSeekBar) itemView.findViewById(R.id.siq_slider_seekbar);

        buttonText.setTypeface(UiUtils.buttonTypeface);
        buttonText.setText(R.string.livechat_widgets_done);
        buttonText.setTextColor(ThemeUtils.getButtonTextColor(buttonText.getContext()));

		RelativeLayout seekBarIndicator = (RelativeLayout) itemView.findViewById(R.id.siq_chat_card_slider_indicator);
		// The indicator bubble gets a new drawable with 4dp rounded corners in the theme's
		// indicator background colour.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(UiUtils.dpToPx(4));
		drawable.setColor(ThemeUtils.getAttrColor(itemView.getContext(), R.attr.siq_chat_card_slider_indicator_backgroundcolor));
		r1.d0_2.d_2.q(seekBarIndicator, drawable);

        indicatorText = (TextView) itemView.findViewById(R.id.siq_chat_card_slider_indicator_text);
		indicatorText.setTypeface(UiUtils.textTypeface);
		seekbarStartText = (TextView) itemView.findViewById(R.id.siq_slider_seekbar_start);
		seekbarStartText.setTypeface(UiUtils.textTypeface);
		seekbarEndText = (TextView) itemView.findViewById(R.id.siq_slider_seekbar_end);
		seekbarEndText.setTypeface(UiUtils.textTypeface);
		statusLayout = (LinearLayout) itemView.findViewById(R.id.siq_slider_widget_status_layout);
		timeText = (TextView) itemView.findViewById(R.id.siq_slider_widget_timetextview);
		timeText.setTypeface(UiUtils.textTypeface);
		flexTimeText = (TextView) itemView.findViewById(R.id.siq_slider_widget_flex_timetextview);
		flexTimeText.setTypeface(UiUtils.textTypeface);
	}

	@Override
	public void bind(ChatSession chatSession, final Message message) {
		super.bind(chatSession, message);
		applyCardBackground(typeSliderLayout, R.attr.siq_chat_message_backgroundcolor_operator);
		boolean isMessageOnly = true;
		// flexParent is capped at the suggestion width on every bind, before the content decides
		// the card's own width.
		flexParent.setMaxWidth(getMaxSuggestionWidth());
		String messageText = message.getMessage();
		// A null message clears the text so a recycled holder does not keep old text; otherwise
		// the text is normalised, parsed as markdown and bound with links.
		if (messageText != null) {
			Context context = TextViewContext.obtain(textView, 0);
			int textColor = isOperatorSide ? ThemeUtils.getAttrColor(context, R.attr.siq_chat_message_linkcolor)
					: ThemeUtils.getAttrColor(context, R.attr.siq_chat_message_textcolor_visitor);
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
		// The image appears only when meta, its display card and an image URL are all present;
		// otherwise it is hidden and the card stays message-only so far.
		if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && AddressCallback.getImageUrl(message) != null) {
			isMessageOnly = false;
			imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedImage(imageView, AddressCallback.getImageUrl(message), 12);
        } else {
			imageView.setVisibility(View.GONE);
		}

		// Set again on every bind; a tap hands the bound message to clickListener.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickListener.onRequestStarted(message);
			}
		});

		if (message.isLastMessage) {
			int chatType = chatSession.type;
			// Only the session type is checked here, so a missing input card still shows the
			// slider, with an empty label list.
			if (chatType == 2 || chatType == 6 || chatType == 5) {
				sliderParent.setVisibility(View.VISIBLE);
				buttonLayout.setVisibility(View.VISIBLE);
				int seekbarThemeColor = ThemeUtils.getAttrColor(itemView.getContext(), R.attr.siq_chat_card_slider_thumbcolor);
				// Tick labels and dots use the thumb colour with alpha values 14 and 54 applied;
				// the light dot colour applies 54 to -1.
				int tickLabelTextColor = ThemeUtils.applyAlpha(seekbarThemeColor, 14);
				int intervalTextColor = ThemeUtils.applyAlpha(seekbarThemeColor, 54);
				int intervalTextColorLight = ThemeUtils.applyAlpha(-1, 54);

				List<Object> sliderLabels = new ArrayList<>();
				if(message.getMeta() != null && message.getMeta().getInputCard() != null) {
					sliderLabels = message.getMeta().getInputCard().getValues();
				}
				// WidgetSlider uses mode 1, and every other widget type uses mode 2 with a range
				// interval of 1. In both cases the labels become the tick texts, so every value in
				// the input card must be a String, or toArray throws ArrayStoreException.
				if (widgetType == Message.MessageType.WidgetSlider) {
					seekBar.setSeekBarMode(1);
					seekBar.setTickMarkTextArray(sliderLabels.toArray(new String[sliderLabels.size()]));
				} else {
					seekBar.setSeekBarMode(2);
					seekBar.setTickMarkTextArray(sliderLabels.toArray(new String[sliderLabels.size()]));
					seekBar.setRangeInterval(1f);
				}
				seekBar.setIndicatorShowMode(1);
				seekBar.setIndicatorBackgroundColor(seekbarThemeColor);
				seekBar.C = tickLabelTextColor;
				seekBar.B = seekbarThemeColor;
				seekBar.d();
				seekBar.setDotColor(intervalTextColor);
				seekBar.setDotColorLight(intervalTextColorLight);
				seekBar.setProgressHeight(UiUtils.dpToPx(4));
				seekBar.setThumbDrawable(ChatUtils.getTintedDrawable(seekBar.getContext(), R.drawable.salesiq_circle_bg, seekbarThemeColor));
				// The selection is read from the seek bar at click time, not at bind time, so it
				// reflects whatever the user has dragged to.
				buttonLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ArrayList<String> sliderValues = seekBar.getValues();
						// Nothing is sent when the seek bar reports no values or when no listener
						// is set.
						if (sliderValues.size() > 0) {
							if (listener != null) {
								String label;
								String value;
								Message.MessageType type;
								// For a single slider the first value is both label and value. For
								// a range, the label joins the values with " - " (for example,
								// "10" and "20" give "10 - 20"), while the value is the list
								// converted by JsonConverter.
								if(widgetType == Message.MessageType.WidgetSlider) {
									type = Message.MessageType.WidgetSlider;
									label = sliderValues.get(0);
									value = label;
								} else {
									type = Message.MessageType.WidgetRangeSlider;
									label = TextUtils.join(" - ", sliderValues);
									value = JsonConverter.toJson(sliderValues);
								}
								listener.onRequestMadeWithData(label, type, value, null);
							}
						}
					}
				});
				// The end labels come from the first and last input card values, turned to text
				// with toString because the list holds Objects; an empty list leaves both texts
				// unchanged.
				if (!sliderLabels.isEmpty()) {
					seekbarStartText.setText(sliderLabels.get(0).toString());
					seekbarEndText.setText(sliderLabels.get(sliderLabels.size() - 1).toString());
				}
				// The indicator shows the seek bar's current values right away, before the user
				// moves anything.
				setIndicatorText(seekBar.getValues());
				seekBar.setOnRangeChangeListener(new RangeSeekBar.a_2() {});
				isMessageOnly = false;
			} else {
				buttonLayout.setVisibility(View.GONE);
				sliderParent.setVisibility(View.GONE);
			}
		} else {
			buttonLayout.setVisibility(View.GONE);
			sliderParent.setVisibility(View.GONE);
		}
		// The time goes in the status row only for the last message of a card with an image or
		// slider; otherwise it goes in the flexible time view.
		String messageTime = message.getFormattedTime();
		ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) typeSliderLayout.getLayoutParams();
		// A message-only card wraps its content and shows the flexible time, with the text capped
		// 28dp below the suggestion width.
		if (isMessageOnly) {
			layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
			flexTimeText.setVisibility(View.VISIBLE);
			flexTimeText.setText(messageTime);
			statusLayout.setVisibility(View.GONE);
			textView.setMaxWidth(getMaxSuggestionWidth() - UiUtils.dpToPx(28));
		} else {
			layoutParams.width = getMaxBubbleWidth();
			textView.setMaxWidth(getMaxBubbleWidth() - UiUtils.dpToPx(28));
			// A card with content on an earlier message, which can only mean an image, still puts
			// the time in the flexible view.
			if (message.isLastMessage) {
				statusLayout.setVisibility(View.VISIBLE);
				flexTimeText.setVisibility(View.GONE);
				timeText.setText(messageTime);
			} else {
				statusLayout.setVisibility(View.GONE);
				flexTimeText.setVisibility(View.VISIBLE);
				flexTimeText.setText(messageTime);
			}
		}
		// Height always wraps its content, and the edited params have to be set back on the layout
		// for the new width and height to take effect.
		layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
		typeSliderLayout.setLayoutParams(layoutParams);
	}

	/**
	 * A single slider shows only the first value, so the list needs at least one entry or get(0)
	 * throws IndexOutOfBoundsException; a range joins all values with " - ".
	 */
	public final void setIndicatorText(ArrayList<String> values) {
		if (widgetType == Message.MessageType.WidgetSlider) {
			indicatorText.setText(values.get(0));
		} else {
			indicatorText.setText(TextUtils.join(" - ", values));
		}
	}
}

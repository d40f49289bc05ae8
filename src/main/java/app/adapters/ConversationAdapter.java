/*
 * Renders the conversation list, one ChatSession per recycled row. onBindViewHolder resets the
 * reused holder and loads an avatar over a placeholder. It then branches on the session's numeric
 * status: 3 and 4 show the last message with a subtitle, 2 shows the attender with an optional
 * end-chat countdown, 1 and 5 show waiting or queue text and may start a CallbackTimer on the
 * holder, and other values show the attender or the department. The holder's timer carries over
 * between binds, so each bind cancels or replaces it. getSnippet turns the last activity time into
 * relative text.
 */
package app.adapters;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.articles.ChatUtils;
import app.articles.ConversationRepository;
import app.articles.ThemeUtils;
import app.articles.TimeUnits;
import app.articles2.ConversationsFragment;
import app.chat3.CallbackTimer;
import app.time.TimeUtils;
import app.ui.UiUtils;
import app.conversation.ChatSession;
import app.dispatch.TextColorUtils;
import app.imageloader.ImageLoader;
import app.layout.ViewInflater;
import app.markdown.MarkdownParser;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import chat.widgets.ActionClickListener;
import chat.widgets.ConversationHolder;
import chat.widgets.ImageLoadListener;
import chat2.ServerConfig;

import com.tokoko.and.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter {

	public List<ChatSession> items = null;
	public ConversationsFragment.ItemClickListener listener;

	public ConversationAdapter(ArrayList<ChatSession> items, ConversationsFragment.ItemClickListener listener) {
		this.items = items;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ConversationHolder conversationHolder = (ConversationHolder) holder;
		ChatSession session = items.get(position);
		// Stored on the holder so that the holder refers to the session of the row it currently
		// shows.
		conversationHolder.session = session;

		Drawable placeHolder;
		// Bot sessions always use the bot image; only human sessions depend on the dark or light
		// theme.
		if (session.isBot) {
			placeHolder = ContextCompat.getDrawable(conversationHolder.icon.getContext(), R.drawable.salesiq_vector_bot);
		} else if ("DARK".equalsIgnoreCase(ThemeUtils.getTheme(conversationHolder.icon.getContext()))) {
			placeHolder = ContextCompat.getDrawable(conversationHolder.icon.getContext(), R.drawable.salesiq_operator_default_dark);
		} else {
			placeHolder = ContextCompat.getDrawable(conversationHolder.icon.getContext(), R.drawable.salesiq_operator_default_light);
		}
		// A new oval background is set on every bind, so the avatar area keeps its oval shape
		// whether or not the image loads.
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.OVAL);
		ViewCompat.setBackground(conversationHolder.icon, gradientDrawable);
		conversationHolder.icon.setImageDrawable(placeHolder);


		// The photo URL is preferred, and the fallback is used only when the photo URL is null or
		// empty. With neither, no load starts and the placeholder stays.
		String url = "";
		if (session.photoUrl != null && !session.photoUrl.isEmpty()) {
			url = session.photoUrl;
		} else {
			url = session.fallbackPhotoUrl != null ? session.fallbackPhotoUrl : "";
		}

		if (url != null && !url.isEmpty()) {
			String avatarUrl = ServerConfig.buildAvatarUrl(url, session.isBot);
			ImageLoader.loadImageWithCache(
				conversationHolder.icon,
				avatarUrl,
				null,
				false,
				true,
				new ImageLoadListener(conversationHolder, avatarUrl, placeHolder),
				placeHolder,
				url
			);
		}

		// The subtitle, waiting icon and divider are cleared first because the holder may still
		// show values from a previous session.
		conversationHolder.subtitleText.setText(null);
		conversationHolder.waitingIcon.setVisibility(View.GONE);
		conversationHolder.divider.setVisibility(View.GONE);


		// Statuses 4 and 3 hide the status label and use the last message as the title. When a
		// subject exists it is prefixed with a pipe, for example subject Billing gives Billing |
		// followed by the message.
		if (session.status == 4 || session.status == 3) {
			conversationHolder.statusText.setVisibility(View.GONE);
			Spannable lastMessage = MarkdownParser.getInstance().parse(ChatUtils.formatText(session.lastMessage));
			String attachmentText = "";
			if (session.subject != null && session.subject.length() > 0) {
				attachmentText = attachmentText + session.subject + " | ";
			}
			conversationHolder.titleText.setText(attachmentText + lastMessage);
			// Status 3 always reads as missed; status 4 shows the attender name, or the missed
			// text when no attender is recorded.
			if (session.status == 3) {
				conversationHolder.subtitleText.setText(conversationHolder.subtitleText.getContext().getString(R.string.livechat_conversation_subtitle_missed));
				TextColorUtils.applyTextColor(conversationHolder.subtitleText, R.attr.siq_conversation_subtitle_textcolor);
			} else if (session.attenderName != null && session.attenderName.length() > 0) {
				Spannable attender = MarkdownParser.getInstance().parse(ChatUtils.formatText(session.attenderName));
				conversationHolder.subtitleText.setText(ChatUtils.trimText(attender));
				TextColorUtils.applyTextColor(conversationHolder.subtitleText, R.attr.siq_conversation_subtitle_textcolor);
			} else {
				conversationHolder.subtitleText.setText(conversationHolder.subtitleText.getContext().getString(R.string.livechat_conversation_subtitle_missed));
				TextColorUtils.applyTextColor(conversationHolder.subtitleText, R.attr.siq_conversation_subtitle_textcolor);
			}
			conversationHolder.badgeText.setVisibility(View.GONE);
			conversationHolder.timerIcon.setVisibility(View.GONE);
		} else {
			// All remaining statuses show the status label on a rounded, theme-coloured
			// background.
			conversationHolder.statusText.setVisibility(View.VISIBLE);
			int backgroundColor = ThemeUtils.getThemeColor(conversationHolder.statusText.getContext(), R.attr.siq_conversation_status_backgroundcolor);
			conversationHolder.statusText.setBackground(ThemeUtils.createRoundedDrawable(0, backgroundColor, UiUtils.dpToPx(10f), 0, 0));
			conversationHolder.statusText.setText(R.string.livechat_conversation_status);

			if (session.status == 2) {
				conversationHolder.titleText.setText(ChatUtils.formatText(session.attenderName));
				conversationHolder.applyTextStyle(conversationHolder.subtitleText, session, true);
			} else if (session.status == 5 || session.status == 1) {
				conversationHolder.applyTextStyle(conversationHolder.titleText, session, false);
				SharedPreferences preferences = UiUtils.getPreferences();
				String proactiveChid = preferences.getString("proactive_chid", null);
				// The waiting icon and details text show only for the two temporary chat ids, or
				// for the stored proactive id while ChatUtils reports a proactive chat. A null
				// chat id or a null stored id skips those comparisons.
				if (session.chatId != null && (session.chatId.equalsIgnoreCase("temp_chid") || session.chatId.equalsIgnoreCase("trigger_temp_chid") || (proactiveChid != null && session.chatId.equalsIgnoreCase(proactiveChid) && ChatUtils.isProactiveChat()))) {
					conversationHolder.waitingIcon.setVisibility(View.VISIBLE);
					conversationHolder.subtitleText.setText(conversationHolder.subtitleText.getContext().getString(R.string.livechat_conversation_subtitle_waiting_details));

				} else {
					conversationHolder.subtitleText.setText(conversationHolder.subtitleText.getContext().getString(R.string.livechat_operator_waiting_response));
				}
			} else {
				conversationHolder.applyTextStyle(conversationHolder.subtitleText, session, true);
				if (session.attenderName != null && session.attenderName.length() > 0) {
					conversationHolder.titleText.setText(ChatUtils.formatText(session.attenderName));
				} else if (session.departmentName != null && session.departmentName.length() > 0) {
					TextView textView = conversationHolder.titleText;
					String departmentName = session.departmentName;
					String attenderName = session.attenderName;
					int departmentNameLength = departmentName != null ? departmentName.length() : 0;
					SpannableStringBuilder spannableString = new SpannableStringBuilder();
					if (departmentNameLength > 0) {
						spannableString.append(textView.getContext().getString(R.string.livechat_conversation_in_dept, departmentName));
						spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.length() - departmentNameLength, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (!TextUtils.isEmpty(attenderName)) {
						spannableString.append(textView.getContext().getString(R.string.livechat_conversation_with_attender, attenderName));
						spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.length() - attenderName.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					textView.setText(spannableString);
				} else {
					conversationHolder.applyTextStyle(conversationHolder.subtitleText, session, true);
				}
			}
			// For status 2 a positive end-chat timer takes precedence: the countdown replaces the
			// subtitle, uses the timer text colour and hides the unread badge. Otherwise an unread
			// count above zero shows the badge.
			if (session.status == 2 && ChatUtils.getEndChatTimer(session.chatId) > 0) {
				conversationHolder.timerIcon.setVisibility(View.VISIBLE);
				int color = ThemeUtils.getThemeColor(conversationHolder.timerIcon.getContext(), R.attr.siq_conversation_timer_iconcolor);
				conversationHolder.timerIcon.setColorFilter(color);
				conversationHolder.subtitleText.setText(
					conversationHolder.subtitleText.getContext().getString(R.string.livechat_conversation_endchat_timer, (ChatUtils.getEndChatTimer(session.chatId) + " " + TimeUnits.labels[12].trim()).trim())
				);

				TextColorUtils.applyTextColor(conversationHolder.subtitleText, R.attr.siq_conversation_timer_textcolor);
				conversationHolder.badgeText.setVisibility(View.GONE);
			} else if (session.unreadCount > 0) {
				conversationHolder.timerIcon.setVisibility(View.GONE);
				conversationHolder.badgeText.setVisibility(View.VISIBLE);
				conversationHolder.badgeText.setText(String.valueOf(session.unreadCount));
				TextColorUtils.applyTextColor(conversationHolder.subtitleText, R.attr.siq_conversation_subtitle_textcolor);
			} else {
				conversationHolder.timerIcon.setVisibility(View.GONE);
				conversationHolder.badgeText.setVisibility(View.GONE);
				TextColorUtils.applyTextColor(conversationHolder.subtitleText, R.attr.siq_conversation_subtitle_textcolor);
			}
			if (session.status == 1 || session.status == 5 || session.status == 2) {
				if (session.inQueue && session.queuePosition > 0) {
					// The two-digit pattern pads the position, so 3 shows as 03 while 12 stays 12.
					NumberFormat nf = new DecimalFormat("00");
					// The department prefix is added only when the department is named and
					// getSessions, called with the status-5 flag, returns more than one session.
					if (!TextUtils.isEmpty(session.departmentName) && ConversationRepository.getSessions((session.status == 5), null).size() > 1) {
						String queueText = session.departmentName + " | " + conversationHolder.subtitleText.getContext().getResources().getString(R.string.livechat_conversation_subtitle_queue_position, nf.format(session.queuePosition));
						SpannableStringBuilder builder = new SpannableStringBuilder(queueText);
						// Bolding starts after the department name plus the three characters of
						// the separator, so with Sales it starts at index 8 and covers only the
						// queue text.
						builder.setSpan(new StyleSpan(Typeface.BOLD), session.departmentName.length() + 3, queueText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						conversationHolder.subtitleText.setText(builder);
						TextColorUtils.applyTextColor(conversationHolder.subtitleText, R.attr.siq_conversation_subtitle_textcolor);
					} else {
						conversationHolder.subtitleText.setText(conversationHolder.subtitleText.getContext().getResources().getString(R.string.livechat_conversation_subtitle_queue_position, nf.format(session.queuePosition)));
						TextColorUtils.applyTextColor(conversationHolder.subtitleText, com.appsflyer.R.attr.colorAccent);
					}
				} else if ((ChatUtils.getWaitTime() > 0) && (session.status == 1) || (session.status == 5)) {
					long waitStartTime = session.waitStartTime;
					long waitTime = ChatUtils.getWaitTime();
					int seconds = ChatUtils.computeSecondsLeft(waitStartTime, ChatUtils.timeBucket(waitTime));
					// Any earlier timer on the recycled holder is cancelled before a new one is
					// created, so a stale countdown does not keep driving the row.
					if (conversationHolder.timer != null)
						conversationHolder.timer.cancel();
					if (seconds > 0) {
						// The holder is added as a timer listener before start, so it is
						// registered when the timer begins.
						CallbackTimer timer = new CallbackTimer(seconds * 1000, 1000L, 0);
						conversationHolder.timer = timer;
						timer.listeners.add(conversationHolder);
						conversationHolder.timer.start();
					}
				}
				// Status 2 cancels any wait timer left on the holder from an earlier bind.
				if (session.status == 2) {
					if (conversationHolder.timer != null) {
						conversationHolder.timer.cancel();
					}
				}
			}
		}

		// Only a positive activity time updates the time text; otherwise the view keeps whatever
		// text it already holds.
		if (session.lastActivityTime > 0) {
			conversationHolder.timeText.setText(getSnippet(session.lastActivityTime).trim());
		}


		conversationHolder.itemView.setOnClickListener(new ActionClickListener(conversationHolder, session));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = ViewInflater.inflate(parent, R.layout.siq_item_conversation, parent, false);
		return new ConversationHolder(view, listener);
	}

	/**
	 * Builds relative time text. diff is in seconds and is negative for future times; thresholds
	 * pair with divisors and TimeUnits.labels by index. The first threshold above diff wins: even
	 * indexes divide and floor, while odd indexes use a fixed label, so their zero divisors are
	 * never divided by. For example, 300 s stops at index 2 and gives 5 plus labels[2]; 4000 s
	 * stops at index 3 and gives labels[3], or 1 hour from now for a future time. Diffs of
	 * 58060800 s or more match nothing and return an empty string.
	 */
	private String getSnippet(long timeMillis) {
		long diff = (TimeUtils.getCurrentTime() - timeMillis) / 1000;
		long[] thresholds = {60, 120, 3600, 7200, 86400, 172800, 604800, 1209600, 2419200, 4838400, 29030400, 58060800};
		long[] divisors = {1, 0, 60, 0, 3600, 0, 86400, 0, 604800, 0, 2419200, 0};
		String snippet = "";
		int snippetType = 1;
		// Past times under one minute return at once; a future time is made positive and flagged
		// so that from now is appended.
		if (diff >= 0 && diff < 60) {
			snippet = "Just now";
			return snippet;
		}
		if (diff < 0) {
			diff = Math.abs(diff);
			snippetType = 2;
		}
		for (int i = 0; i < 12; i++) {

			if (diff < thresholds[i]) {
				if (i % 2 == 0) {
					int value = (int) Math.floor((double) diff / divisors[i]);
					snippet = value + TimeUnits.labels[i] + " " + ((snippetType == 2) ? "from now" : "");
					break;
				} else {
					String[] postFixLabels = {"", "1 minute from now", "", "1 hour from now", "", "Tomorrow", "", "", "", "Next month", "", "Next year"};
					snippet = (snippetType == 2) ? postFixLabels[i] : TimeUnits.labels[i];
					break;
				}
			}
		}
		return snippet.trim();
	}
}

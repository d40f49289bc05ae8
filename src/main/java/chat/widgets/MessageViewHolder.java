/*
 * Binds one chat message row in a RecyclerView: the sender avatar and name, the date divider, the
 * delivery status icon, where the time text goes, and the reply chips under the last message. The
 * constructor looks up each child view once and fixes isOperatorSide. bind is then called for each
 * message; it stores the session in chat, which bindSuggestions and handleFileStatus read later.
 * bindSuggestions either fills a wrapping FlowLayout with inflated chips or gives a horizontal
 * RecyclerView one of three nested adapters, depending on the theme's suggestion orientation.
 * handleFileStatus turns a tap on an attachment's action button into a download, a download
 * cancel, an upload cancel or a retry, and reports the result through a callback.
 */
package chat.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tokoko.and.R;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.ui.customviews.FlowLayout;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.articles.ChatTabsProvider;
import app.articles.ChatUtils;
import app.articles.ConversationRepository;
import app.articles.DebugFlags;
import app.articles.FileUtils;
import android.text.method.LinkMovementMethod;
import app.articles.ThemeUtils;
import app.attachments.AttachmentCache;
import app.ui.UiUtils;
import config.ChatConfig;
import app.conversation.AgentStatus;
import app.conversation.ChatSession;
import app.conversations.ConversationsUtil;
import app.core.AppContext;
import app.dispatch.TextColorUtils;
import app.imageloader.ImageLoader;
import kotlinx.coroutines.Job;
import app.listener.ImageLoaderListener;
import app.listener.RequestListener;
import app.markdown.MarkdownParser;
import app.message.Message;
import androidx.core.content.ContextCompat;
import app.ui.util.ViewBackgroundHelper;
import app.layout.ViewInflater;
import chat2.ServerConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class MessageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Chooses the path bind takes: operator rows get the avatar, a coloured name and suggestions;
     * visitor rows get the failure badge and a "you" label. It is fixed at construction and also
     * picks the download icon tint in handleFileStatus.
     */
    public boolean isOperatorSide;
    /**
     * Receives taps on department chips in the FlowLayout. It is read at click time, so it may be
     * assigned after bind, and those taps do nothing while it is null.
     */
    public RequestListener chatActionListener;
    /**
     * Set back to true by both bind and bindSuggestions; nothing in this class reads it.
     */
    public boolean showSuggestions = true;
    /**
     * Session passed to the latest bind call, and null before the first one. bindSuggestions shows
     * nothing while it is null.
     */
    public ChatSession chat;
    /**
     * Root layout of the row. Its margins are reset from bottomMargin, and its context is used for
     * theme and drawable lookups.
     */
    public final ConstraintLayout grandParentLayout;
    public ImageView senderAvatar;
    public TextView senderName;
    public RecyclerView suggestionsList;
    public LinearLayoutManager suggestionsLayoutManager;
    public FlowLayout suggestionFlowLayout;
    public CardView skipCard;
    public LinearLayout skipParent;
    public RelativeLayout skipView;
    public ImageView messageStatusFailed;
    /**
     * Bottom margin in pixels for grandParentLayout, applied by each visitor bind and each
     * bindSuggestions call. It is 0 until assigned.
     */
    public int bottomMargin;

    /**
     * The line, the text and the group that holds both make up the date divider; the end of bind
     * shows or hides them together through timeGroup.
     */
    public View timeMiddleLineView;
    public TextView timeMiddleTextView;
    public Group timeGroup;

    /**
     * senderName, the skip text, the divider line and the divider text are used right away here,
     * so the item layout must contain them or construction throws a NullPointerException.
     * senderAvatar and messageStatusFailed are null-checked in some places, so layouts may leave
     * them out.
     */
    public MessageViewHolder(View itemView, boolean isOperatorSide) {
        super(itemView);
        this.isOperatorSide = isOperatorSide;
        grandParentLayout = itemView.findViewById(R.id.siq_grand_parent_layout);
        senderAvatar = itemView.findViewById(R.id.siq_sender_avatar);
        senderName = itemView.findViewById(R.id.siq_sender_name);
        senderName.setTypeface(UiUtils.typeface);
        suggestionsList = itemView.findViewById(R.id.siq_suggestions_list);
        // Created once and attached again on every horizontal bind, so each new adapter reuses the
        // same horizontal manager.
        suggestionsLayoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        suggestionFlowLayout = itemView.findViewById(R.id.siq_suggestion_flowlayout);
        skipCard = itemView.findViewById(R.id.siq_chat_card_bot_skip_layout);
        skipParent = itemView.findViewById(R.id.siq_skip_parent);
        skipView = itemView.findViewById(R.id.siq_skip_view);
        // Only styled here and not kept as a field, because nothing changes its text later.
        TextView skipText = itemView.findViewById(R.id.siq_skip_text);
        skipText.setTypeface(UiUtils.typeface);
        messageStatusFailed = itemView.findViewById(R.id.siq_message_status_failed);
        timeGroup =  itemView.findViewById(R.id.time_group);
        timeMiddleLineView = itemView.findViewById(R.id.siq_time_middle_layout_lineView);
        // Recolours the line's existing background with the themed colour. SRC_IN keeps the
        // shape's alpha and replaces its colour, and the view must already have a background.
        timeMiddleLineView.getBackground().setColorFilter(ThemeUtils.getAttrColor(timeMiddleLineView.getContext(), R.attr.siq_time_middle_layout_line_view_color), PorterDuff.Mode.SRC_IN);
        timeMiddleTextView = itemView.findViewById(R.id.siq_time_middle_layout_textview);
        timeMiddleTextView.setTypeface(UiUtils.typeface);
    }

    /**
     * Writes the formatted time into exactly one of two TextViews and sizes the container.
     * Multimedia rows wrap content and use the plain view. Text rows take the fixed bubble width
     * and use the padded view only for the last message, and only when that view exists. For
     * example, a text message with isLastMessage true and a padded view shows the padded view and
     * hides the plain one; the same message with a null padded view falls back to the plain view.
     */
    public void bindMessageText(Message message, boolean isMultiMedia, ViewGroup messageTextLayout, TextView messageTextView, TextView messageTextViewWithPadding) {
        String timeText = message.getFormattedTime();
        ConstraintLayout.LayoutParams messageTextViewLayoutParams = (ConstraintLayout.LayoutParams) messageTextLayout.getLayoutParams();
        if (isMultiMedia) {
            messageTextViewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            messageTextViewLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (messageTextViewWithPadding != null) {
                messageTextViewWithPadding.setVisibility(View.GONE);
            }
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setText(timeText);
        } else {
            messageTextViewLayoutParams.width = getMaxBubbleWidth();
            if (!message.isLastMessage || messageTextViewWithPadding == null) {
                if (messageTextViewWithPadding != null) {
                    messageTextViewWithPadding.setVisibility(View.GONE);
                }
                messageTextView.setVisibility(View.VISIBLE);
                messageTextView.setText(timeText);
            } else {
                messageTextViewWithPadding.setVisibility(View.VISIBLE);
                messageTextViewWithPadding.setText(timeText);
                messageTextView.setVisibility(View.GONE);
            }
        }
        // Setting the params again requests a relayout; changing the fields in place would not.
        messageTextLayout.setLayoutParams(messageTextViewLayoutParams);
    }

    /**
     * GradientDrawable reads corner radii as four x/y pairs in the order top-left, top-right,
     * bottom-right, bottom-left. Left-to-right layouts round the right side and leave the left
     * square, and RTL mirrors this. With radius 12 in LTR the array is {0,0,12,12,12,12,0,0}.
     * colorResId is resolved as a theme attribute, not as a colour resource.
     */
    public void applyRoundedBackground(View view, float radius, int colorResId) {
        GradientDrawable drawable = new GradientDrawable();
        float[] corners = ChatTabsProvider.isRtl()
                ? new float[]{radius, radius, 0f, 0f, 0f, 0f, radius, radius}
                : new float[]{0f, 0f, radius, radius, radius, radius, 0f, 0f};
        drawable.setCornerRadii(corners);
        drawable.setColor(ThemeUtils.getAttrColor(view.getContext(), colorResId));
        ViewCompat.setBackground(view, drawable);
    }

    /**
     * Gives the container a 12dp rounded background in the themed colour. The second argument is
     * passed as null.
     */
    public void applyCardBackground(ViewGroup container, int colorResId) {
        ViewBackgroundHelper.setRoundedBackground(
                container,
                null,
                UiUtils.dpToPx(12.0f),
                ThemeUtils.getAttrColor(container.getContext(), colorResId)
        );
    }

    /**
     * A fixed 240dp turned into pixels, whatever the screen width. bindMessageText uses it as the
     * width of text bubbles.
     */
    public int getMaxBubbleWidth() {
        return UiUtils.dpToPx(240.0f);
    }

    /**
     * When AppContext.instance is set, returns 68% of the application's display width, truncated.
     * A 1080px-wide screen gives (int) 734.4 = 734. Otherwise it falls back to a fixed 270dp. The
     * width comes from the application's resources, not from this view's context.
     */
    public int getMaxSuggestionWidth() {
        int width;
        if (AppContext.instance != null) {
            width = (int) (MobilistenInitProvider.application().getResources().getDisplayMetrics().widthPixels * 0.68d);
        } else {
            width = UiUtils.dpToPx(270.0f);
        }
        return width;
    }

    /**
     * Picks one of four theme attributes from the two flags, operator or visitor and with or
     * without a comment, then tints the download arrow with it. The isOperatorSide parameter hides
     * the field of the same name.
     */
    public Drawable getDownloadIcon(Context context, boolean isOperatorSide, boolean hasComment) {
        int iconColor = isOperatorSide ?
                (hasComment ? R.attr.siq_chat_audio_action_icon_color_operator_with_comment : R.attr.siq_chat_audio_actioniconcolor_operator) :
                (hasComment ? R.attr.siq_chat_audio_action_icon_color_visitor_with_comment : R.attr.siq_chat_audio_actioniconcolor_visitor);
        return ChatUtils.getTintedDrawable(context, R.drawable.salesiq_download_arrow, ThemeUtils.getAttrColor(context, iconColor));
    }

    /**
     * Handles a tap on the action button according to status. For Sent, a complete local copy
     * hands only videos to loaderListener; otherwise a second tap cancels a running download, a
     * first tap starts one, and either way the callback gets true. For Uploading, it cancels the
     * upload job and sends a Failure copy to the callback. For Failure, it retries unless
     * chat.status is 4. Any other status does nothing. chat is read only in the Failure branch and
     * must be non-null there.
     */
    public void handleFileStatus(ChatSession chat, Message message, ImageView actionButton, ImageLoaderListener loaderListener, Function2<Boolean, Message, Unit> messageCallback) {
        if (message.getStatus() == Message.MessageStatus.Sent) {
            if (message.getAttachment() != null) {
                // Yields "/visitor/v2/<portal>/conversations/<conversation>/download" after the
                // server base; the query parameters follow.
                String fileUrl = ServerConfig.getServerUrl() + String.format("/visitor/v2/%1$s/conversations/%2$s/download", ChatUtils.getPortalId(), message.getConversationId());
                try {
                    // The attachment URL and size are appended without encoding; only the file
                    // name goes through URLEncoder. If encode throws, fileUrl keeps whatever was
                    // appended before the failure.
                    fileUrl = fileUrl + "?url=" + message.getAttachment().getUrl() + "&file_size=" + message.getAttachment().getSize();
                    fileUrl = fileUrl + "&file_name=" + URLEncoder.encode(message.getAttachment().getFileName(), "UTF-8");
                } catch (Exception exception) {
                    boolean debugAttachmentLog = DebugFlags.enabled;
                }
                // Stays null when the extras or the local path are missing, which sends the flow
                // to the download branch.
                File localFile = null;
                if (message.getExtras() != null && message.getExtras().getLocalFilePath() != null) {
                    localFile = new File(message.getExtras().getLocalFilePath());
                }
                // A complete local copy exists: only videos are handed over as files.
                if (localFile != null && localFile.exists() && message.getExtras() != null && message.getExtras().getLocalFileSize() >= message.getAttachment().getSize()) {
                    if (loaderListener != null && message.getMessageType() == Message.MessageType.Video && message.getExtras() != null && message.getExtras().getLocalFilePath() != null) {
                        loaderListener.onFileSaved(new File(message.getExtras().getLocalFilePath()));
                    }
                } else {
                    // The same messageId is both checked and used as the download key, so tapping
                    // the same row again cancels the download that the first tap started.
                    String messageId = message.getMessageId();
                    if (fileUrl != null && AttachmentCache.getInstance().isDownloading(messageId)) {
                        AttachmentCache.getInstance().cancelDownload(messageId);
                        if (actionButton != null) {
                            boolean hasComment = message.getComment() != null;
                            // Puts the download arrow back, so the row shows that a tap will start
                            // the download again.
                            Drawable icon = getDownloadIcon(actionButton.getContext(), isOperatorSide, hasComment);
                            actionButton.setImageDrawable(icon);
                        }
                    } else {
                        // Hands the cache a fallback file name built from messageId along with the
                        // attachment's own name and size.
                        AttachmentCache.getInstance().download(message.getChatId(), messageId, fileUrl, FileUtils.INSTANCE.getFileName(message.getAttachment().getFileName(), ChatUtils.getFallbackFileName(messageId)), message.getAttachment().getSize());
                    }
                    // The callback fires after both a start and a cancel, so the row is refreshed
                    // in either case.
                    final Boolean downloadFlag = Boolean.TRUE;
                    messageCallback.invoke(downloadFlag, message);
                }
            }
        } else if (message.getStatus() == Message.MessageStatus.Uploading) {
            // Upload jobs are keyed as chatId + "_" + messageId, for example "c1_m9". A job is
            // cancelled and removed only while it is still active; an inactive entry stays in the
            // map.
            Job uploadContinuation = DebugFlags.uploadJobs.get(message.getChatId() + "_" + message.getMessageId());
            if (uploadContinuation != null && uploadContinuation.isActive()) {
                uploadContinuation.cancel(null);
                DebugFlags.uploadJobs.remove(message.getChatId() + "_" + message.getMessageId());
            }
            if (loaderListener != null) {
                loaderListener.onHeadersReceived(message.getChatId(), message.getMessageId());
            }
            // The callback receives the result of withStatus(Failure) rather than the message it
            // was given, so the row shows as failed after the upload is stopped.
            Message failureMessage = message.withStatus(Message.MessageStatus.Failure);
            final Boolean setProgressFlag = Boolean.TRUE;
            messageCallback.invoke(setProgressFlag, failureMessage);
        } else if (message.getStatus() == Message.MessageStatus.Failure && chat.status != 4) {
            if (loaderListener != null) {
                loaderListener.onCacheKeyResolved(message.getChatId(), message.getMessageId());
            }
            // The retry passes an Uploading copy to the callback; the callback decides what to do
            // with the upload.
            Message retryMessage = message.withStatus(Message.MessageStatus.Uploading);
            final Boolean updateListFlag = Boolean.TRUE;
            messageCallback.invoke(updateListFlag, retryMessage);
        }
    }

    /**
     * Resets margins and hides the flow chips, the horizontal list and the skip card, then shows
     * nothing more unless chat is set, chat.status is not 4, the message is the last one, meta
     * exists and no typing flag is present. An unset or false department flag leads to bot
     * suggestions, plus a skip card when the input card is skippable. A true flag leads to a lone
     * skip card, to department chips, or to option chips.
     */
    public void bindSuggestions(Message message) {
        // Holders are recycled, so margins and visibility left from an earlier message must be
        // cleared before anything is shown.
        final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) grandParentLayout.getLayoutParams();
        marginLayoutParams.setMargins(0, 0, 0, bottomMargin);
        marginLayoutParams.setMarginStart(0);
        marginLayoutParams.setMarginEnd(0);
        suggestionsList.setVisibility(View.GONE);
        suggestionFlowLayout.setVisibility(View.GONE);
        skipCard.setVisibility(View.GONE);
        showSuggestions = true;
        if (chat != null && chat.status != 4 && message.isLastMessage && message.getMeta() != null && message.isTyping() == null) {
            // Only an explicit TRUE selects the department path; both null and false lead to
            // normal suggestions.
            if (message.getMeta().getDepartmentSelection()==null || !Boolean.TRUE.equals(message.getMeta().getDepartmentSelection())) {
                if (message.getMeta().getSuggestions() != null) {
                    final List<Object> suggestions = message.getMeta().getSuggestions();
                    if (suggestions.size() > 0) {
                        // The theme value "VERTICAL", in any case, wraps chips in the FlowLayout.
                        // Any other value, including null because equalsIgnoreCase is called on
                        // the literal, gives the horizontal list.
                        if ("VERTICAL".equalsIgnoreCase(ThemeUtils.getSuggestionsOrientation(grandParentLayout.getContext()))) {
                            suggestionFlowLayout.setVisibility(View.VISIBLE);
                            // The FlowLayout is reused across recycled rows, so old chips must be
                            // removed before new ones are added.
                            suggestionFlowLayout.removeAllViews();
                            for (int index = 0; index < suggestions.size(); index++) {
                                String suggestionText;
                                String suggestionId;
                                // Gson turns JSON objects in an untyped List<Object> into
                                // LinkedTreeMap. An entry {"text":"Yes","id":"1"} gives text "Yes"
                                // and id "1", while a plain "No" gives text "No" and id "".
                                if (suggestions.get(index) instanceof com.google.gson.internal.LinkedTreeMap) {
                                    com.google.gson.internal.LinkedTreeMap<?, ?> suggestionObject = (com.google.gson.internal.LinkedTreeMap<?, ?>) suggestions.get(index);
                                    Object textElement = suggestionObject.get("text");
                                    suggestionText = ChatUtils.asString(textElement);
                                    Object idElement = suggestionObject.get("id");
                                    suggestionId = ChatUtils.asString(idElement);
                                } else {
                                    suggestionText = ChatUtils.asString(suggestions.get(index));
                                    suggestionId = "";
                                }
                                // Inflated without a parent, so the layout params are set by hand
                                // on the next lines.
                                View suggestionEntry = LayoutInflater.from(itemView.getContext()).inflate(R.layout.siq_item_bot_suggestions, null);
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                LinearLayout container = suggestionEntry.findViewById(R.id.siq_suggestion_parent);
                                container.setLayoutParams(layoutParams);
                                container.setBackground(ThemeUtils.createRoundedDrawable(0, ThemeUtils.getAttrColor(container.getContext(),
                                                R.attr.siq_chat_card_suggestionview_backgroundcolor), UiUtils.dpToPx(20), UiUtils.dpToPx(1.5f),
                                        ThemeUtils.getAttrColor(container.getContext(), R.attr.siq_chat_card_suggestionview_strokecolor)));
                                RelativeLayout suggestionCard = suggestionEntry.findViewById(R.id.siq_suggestion_view);
                                TextView suggestionLabel = suggestionEntry.findViewById(R.id.siq_suggestion_text);
                                suggestionLabel.setTypeface(UiUtils.typeface);
                                // Caps the label 10dp below the suggestion limit, so on a
                                // 1080px-wide screen the cap is 734px minus dpToPx(10).
                                suggestionLabel.setMaxWidth(getMaxSuggestionWidth() - UiUtils.dpToPx(10.0f));
                                suggestionLabel.setText(suggestionText);
                                suggestionFlowLayout.addView(suggestionEntry);
                                // The listener gets this holder together with the chip's text and
                                // id.
                                suggestionCard.setOnClickListener(new app.createproduct.ActionClickListener(this, suggestionText, suggestionId));
                            }
                        } else {
                            suggestionsList.setVisibility(View.VISIBLE);
                            suggestionsList.setClipToPadding(false);
                            suggestionsList.setLayoutManager(suggestionsLayoutManager);
                            // A fresh adapter is built on each bind from the same list; the
                            // horizontal chips carry text only.
                            suggestionsList.setAdapter(new BotSuggestionAdapter(suggestions));
                        }
                    }
                }

                // The skip card needs both an input card and an explicit skippable TRUE. Its
                // listener gets mode 1 here and mode 0 in the department branch.
                if (message.getMeta().getInputCard() != null && message.getMeta() != null  && message.getMeta().isSkippable() != null && message.getMeta().isSkippable()) {
                    skipCard.setVisibility(View.VISIBLE);
                    skipParent.setBackground(ThemeUtils.createRoundedDrawable(0, ThemeUtils.getAttrColor(skipCard.getContext(), R.attr.siq_chat_card_skiplayout_backgroundcolor),
                            UiUtils.dpToPx(20), UiUtils.dpToPx(1.5f),
                            ThemeUtils.getAttrColor(skipCard.getContext(), R.attr.siq_chat_card_skiplayout_strokecolor)));
                    skipView.setOnClickListener(new SkipClickListener(this, 1));
                }
            } else {
                // Only the skip option is offered when there are no options to pick from.
                if (message.getMeta().isSkippable() != null && Boolean.TRUE.equals(message.getMeta().isSkippable()) && message.getMeta().getOptions() == null) {
                    skipCard.setVisibility(View.VISIBLE);
                    skipParent.setBackground(ThemeUtils.createRoundedDrawable(0, ThemeUtils.getAttrColor(skipParent.getContext(), R.attr.siq_chat_card_skiplayout_backgroundcolor),
                            UiUtils.dpToPx(20), UiUtils.dpToPx(1.5f),
                            ThemeUtils.getAttrColor(skipCard.getContext(), R.attr.siq_chat_card_skiplayout_strokecolor)));
                    skipView.setOnClickListener(new SkipClickListener(this, 0));
                    // Returning here keeps department and option chips away while the lone skip
                    // card is shown.
                    return;
                }
                if (message.getMeta().getSuggestions() != null) {
                    // Status 5 or 6 passes true as the first argument of getDepartments. The chips
                    // come from the repository, not from the message's own suggestion list.
                    int chatStatus = chat.status;
                    ArrayList<AgentStatus> departmentList = ConversationRepository.getDepartments(chatStatus == 5 || chatStatus == 6, null);
                    if (departmentList.size() > 0) {
                        if ("VERTICAL".equalsIgnoreCase(ThemeUtils.getSuggestionsOrientation(grandParentLayout.getContext()))) {
                            suggestionFlowLayout.setVisibility(View.VISIBLE);
                            suggestionFlowLayout.removeAllViews();
                            for (int index = 0; index < departmentList.size(); index++) {
                                AgentStatus department = departmentList.get(index);
                                View departmentEntry = LayoutInflater.from(itemView.getContext()).inflate(R.layout.siq_item_dept_selection, null);
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                LinearLayout container = departmentEntry.findViewById(R.id.siq_dept_suggestion_parent);
                                container.setLayoutParams(layoutParams);
                                container.setBackground(ThemeUtils.createRoundedDrawable(0, ThemeUtils.getAttrColor(container.getContext(),
                                                R.attr.siq_backgroundcolor), UiUtils.dpToPx(20), UiUtils.dpToPx(1.5f),
                                        ThemeUtils.getAttrColor(container.getContext(), R.attr.siq_chat_card_department_suggestion_bordercolor)));
                                LinearLayout departmentCard = departmentEntry.findViewById(R.id.siq_dept_suggestion_view);
                                View statusDot = departmentEntry.findViewById(R.id.siq_dept_suggestion_status);
                                GradientDrawable statusDrawable = new GradientDrawable();
                                statusDrawable.setShape(GradientDrawable.OVAL);
                                // The dot colour follows canAcceptChat: one themed colour for
                                // departments that can take a chat and another for those that
                                // cannot.
                                if (department.canAcceptChat()) {
                                    statusDrawable.setColor(ThemeUtils.getAttrColor(statusDot.getContext(), R.attr.siq_chat_department_suggestion_available_statusviewcolor));
                                } else {
                                    statusDrawable.setColor(ThemeUtils.getAttrColor(statusDot.getContext(), R.attr.siq_chat_department_suggestion_unavailable_statusviewcolor));
                                }
                                ViewCompat.setBackground(statusDot, statusDrawable);
                                TextView departmentLabel = departmentEntry.findViewById(R.id.siq_dept_suggestion_text);
                                // Uses the localized name when getLocalizedName returns one, and
                                // the raw department name when it returns null.
                                String displayName = ChatUtils.getLocalizedName(department.name);
                                if (displayName != null) {
                                    departmentLabel.setText(displayName);
                                } else {
                                    departmentLabel.setText(department.name);
                                }
                                suggestionFlowLayout.addView(departmentEntry);
                                // Each chip captures its own department. chatActionListener is
                                // read at tap time rather than at bind time.
                                departmentCard.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (chatActionListener != null) {
                                            chatActionListener.onConfigured(department);
                                        }
                                    }
                                });
                            }
                        } else {
                            suggestionsList.setVisibility(View.VISIBLE);
                            suggestionsList.setClipToPadding(false);
                            suggestionsList.setLayoutManager(suggestionsLayoutManager);
                            // In the horizontal variant, taps go through
                            // DepartmentSuggestionClickListener instead of calling
                            // chatActionListener directly.
                            suggestionsList.setAdapter(new DepartmentSuggestionAdapter(departmentList));
                        }
                    }
                } else if (message.getMeta().getOptions() != null) {
                    final List<String> suggestions = message.getMeta().getOptions();
                    if (suggestions != null) {
                        suggestionsList.setVisibility(View.VISIBLE);
                        suggestionsList.setClipToPadding(false);
                        suggestionsList.setLayoutManager(suggestionsLayoutManager);
                        suggestionsList.setAdapter(new StringSuggestionAdapter(suggestions));
                    }
                }
            }
        }
    }

    /**
     * Hides the failure badge first, then shows a read or sent icon for Sent and a sending icon
     * for Sending or Uploading. Any other status shows the failure badge and does not set an image
     * on messageStatusIcon. isSeen is unboxed only when read receipts are enabled, so it must be
     * non-null in that case. The content descriptions give screen readers the state.
     */
    public void setMessageStatusIcon(ImageView messageStatusIcon, Message.MessageStatus messageStatus, Boolean isSeen) {
        if (messageStatusFailed != null) {
            messageStatusFailed.setVisibility(View.GONE);
        }
        if (messageStatus == Message.MessageStatus.Sent) {
            if (ChatUtils.isReadReceiptEnabled() && isSeen) {
                messageStatusIcon.setContentDescription("Message read");
                messageStatusIcon.setImageDrawable(ChatUtils.getTintedDrawable(messageStatusIcon.getContext(), R.drawable.salesiq_read, ThemeUtils.getAttrColor(messageStatusIcon.getContext(), R.attr.siq_message_status_read)));
            } else {
                messageStatusIcon.setContentDescription("Message sent");
                messageStatusIcon.setImageDrawable(ChatUtils.getTintedDrawable(messageStatusIcon.getContext(), R.drawable.salesiq_deliver, ThemeUtils.getAttrColor(messageStatusIcon.getContext(), R.attr.siq_message_status_sent)));
            }
        } else if (messageStatus == Message.MessageStatus.Sending || messageStatus == Message.MessageStatus.Uploading) {
            messageStatusIcon.setContentDescription("Message sending");
            messageStatusIcon.setImageDrawable(ChatUtils.getTintedDrawable(messageStatusIcon.getContext(), R.drawable.salesiq_sending, ThemeUtils.getAttrColor(messageStatusIcon.getContext(), R.attr.siq_message_status_sending)));
        } else if (messageStatusFailed != null) {
            messageStatusFailed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the per-row state, then takes the operator or visitor path. The operator path picks
     * an avatar, colours the name, sets a start margin and calls bindSuggestions; the visitor path
     * resets the margins and sets the name and failure badge. Both paths end in the date divider
     * logic. When chat is null and no chat config data is loaded, it returns before the divider is
     * touched.
     */
    public void bind(ChatSession chat, Message message) {
        this.chat = chat;
        showSuggestions = true;
        senderName.setVisibility(View.VISIBLE);
        suggestionsList.setVisibility(View.GONE);
        suggestionFlowLayout.setVisibility(View.GONE);
        skipCard.setVisibility(View.GONE);
        // The cast requires senderName to sit directly in a ConstraintLayout.
        ViewGroup.MarginLayoutParams senderNameLayoutParams = (ConstraintLayout.LayoutParams) senderName.getLayoutParams();
        if (isOperatorSide) {
            // Avatar work runs only while the avatar is visible, so setAvatarVisibility must be
            // called before bind for the change to count in this bind.
            if (senderAvatar != null && senderAvatar.getVisibility() == View.VISIBLE) {
                Drawable defaultAvatarDrawable;

                senderAvatar.getBackground().setColorFilter(ThemeUtils.getAttrColor(senderAvatar.getContext(), R.attr.siq_backgroundcolor), PorterDuff.Mode.SRC_ATOP);

                if (message.isBot()) {
                    defaultAvatarDrawable = ContextCompat.getDrawable(grandParentLayout.getContext(), R.drawable.salesiq_vector_bot_default);
                } else if ("DARK".equalsIgnoreCase(ThemeUtils.getTheme(grandParentLayout.getContext()))) {
                    defaultAvatarDrawable = ContextCompat.getDrawable(grandParentLayout.getContext(), R.drawable.salesiq_operator_default_dark);
                } else {
                    defaultAvatarDrawable = ContextCompat.getDrawable(grandParentLayout.getContext(), R.drawable.salesiq_operator_default_light);
                }
                // Setting the default first means a recycled row does not keep the previous
                // sender's avatar. The same drawable is also passed to the loader.
                senderAvatar.setImageDrawable(defaultAvatarDrawable);

                if (message.getMeta() != null && message.getMeta().getSystemAlert() != null) {
                    Drawable systemMessageAvatarDrawable;
                    if (ThemeUtils.getTheme(senderAvatar.getContext()).equalsIgnoreCase("DARK")) {
                        systemMessageAvatarDrawable = ContextCompat.getDrawable(grandParentLayout.getContext(), R.drawable.siq_system_generated_dark);
                    } else {
                        systemMessageAvatarDrawable = ContextCompat.getDrawable(grandParentLayout.getContext(), R.drawable.siq_system_generated);
                    }
                    senderAvatar.setImageDrawable(systemMessageAvatarDrawable);
                } else if (message.getSender() != null && !message.getSender().equals("form_sender")) {
                    String avatarUrl = ServerConfig.buildAvatarUrl(message.getSender(), message.isBot());
                    ImageLoader.loadImageWithCache(senderAvatar, avatarUrl, null, false, true, new GlideImageListener(this, defaultAvatarDrawable, avatarUrl), defaultAvatarDrawable, message.getSender());
                }
            }

            // The localized display name is parsed as markdown into a Spannable, so the name can
            // carry formatting.
            Spannable displayName = MarkdownParser.getInstance().parse(ChatUtils.getLocalizedName(message.getDisplayName()));
            senderName.setText(displayName);

            if (message.getMeta() != null && message.getMeta().getSystemAlert() != null) {
                TextColorUtils.applyTextColor(senderName, R.attr.siq_chat_abusealert_iconcolor);
            } else {
                TextColorUtils.applyTextColor(senderName, R.attr.siq_chat_message_sendername_textcolor);
            }

            // With the "component_operator_image" preference unset or true the margin is 10dp +
            // 40dp = 50dp; when it is false the margin is 10dp.
            int nameLeftMargin = UiUtils.dpToPx(10.0f);
            if (UiUtils.getPreferences().getBoolean("component_operator_image", true)) {
                nameLeftMargin += UiUtils.dpToPx(40.0f);
            }
            senderNameLayoutParams.setMargins(nameLeftMargin, 0, 0, UiUtils.dpToPx(4.0f));
            // Start and end margins take over from left and right once the layout direction is
            // resolved, so both pairs are set to keep LTR and RTL the same.
            senderNameLayoutParams.setMarginStart(nameLeftMargin);
            senderNameLayoutParams.setMarginEnd(0);
            bindSuggestions(message);
        } else {
            final ViewGroup.MarginLayoutParams rootLayoutParams = (ViewGroup.MarginLayoutParams) grandParentLayout.getLayoutParams();
            rootLayoutParams.setMargins(0, 0, 0, bottomMargin);
            rootLayoutParams.setMarginStart(0);
            rootLayoutParams.setMarginEnd(0);

            messageStatusFailed.setVisibility(View.GONE);

            // Shows the visitor's own name only when the "visitor_name" preference is true
            // (default false) and the display name is non-empty; otherwise it uses the localized
            // "you" string.
            boolean showVisitorName = UiUtils.getPreferences() != null && UiUtils.getPreferences().getBoolean("visitor_name", false);
            if (showVisitorName && !ChatUtils.isEmpty(message.getDisplayName())) {
                Spannable senderDisplayName = MarkdownParser.getInstance().parse(ChatUtils.getLocalizedName(message.getDisplayName()));
                senderName.setText(senderDisplayName);
            } else {
                senderName.setText(senderName.getContext().getResources().getString(R.string.livechat_messages_you));
            }

            senderNameLayoutParams.setMargins(0, 0, UiUtils.dpToPx(10.0f), UiUtils.dpToPx(4.0f));
            senderNameLayoutParams.setMarginStart(0);
            senderNameLayoutParams.setMarginEnd(UiUtils.dpToPx(5.0f));

            // Visitor rows show the failure badge here straight from the status, without going
            // through setMessageStatusIcon.
            if (message.getStatus() == Message.MessageStatus.Failure) {
                messageStatusFailed.setVisibility(View.VISIBLE);
            }
        }

        // Applied once after either path, so the margin changes from both branches take effect.
        senderName.setLayoutParams(senderNameLayoutParams);

        String senderNameText;
        // Message times get their day label. Today gives "Today" in the divider; yesterday gives
        // "Yesterday"; an older day gives "<day label>, <time>", because timestampText gets the
        // prefix whenever the label is not today's.
        String chatTimestamp = ChatUtils.getDateLabel(senderName.getContext(), message.getClientTime());
        String timestampText = message.getFormattedTime();
        if (!chatTimestamp.equals(senderName.getContext().getResources().getString(R.string.livechat_day_today))) {
            timestampText = chatTimestamp + ", " + timestampText;
        }

        // hasChatConfig can be true only when chat is null and config data is loaded, and it stays
        // false whenever chat is set. It decides whether the sender name is hidden below.
        boolean hasChatConfig;
        if (chat == null) {
            ChatConfig chatConfig = ConversationsUtil.chatConfig;
            hasChatConfig = false;
            if (chatConfig != null && chatConfig.data != null) {
                hasChatConfig = true;
            }
            if (!hasChatConfig) {
                return;
            }
        } else {
            hasChatConfig = false;
        }

        if (chatTimestamp.equals(senderName.getContext().getResources().getString(R.string.livechat_day_today)) || chatTimestamp.equals(senderName.getContext().getResources().getString(R.string.livechat_day_yesterday))) {
            senderNameText = chatTimestamp;
        } else {
            senderNameText = timestampText;
        }

        // The date header is hidden while the previous message falls on the same day.
        if (!message.isFirstMessage && message.getPreviousMessageTime() == -1L) {
            timeGroup.setVisibility(View.GONE);
        } else {
            String previousMessageDay = ChatUtils.getDateLabel(senderName.getContext(), message.getPreviousMessageTime());
            // A previous time of -2 forces the divider even when the day labels match. The first
            // message always shows it.
            if (previousMessageDay.equalsIgnoreCase(chatTimestamp) && message.getPreviousMessageTime() != -2L && !message.isFirstMessage) {
                timeGroup.setVisibility(View.GONE);
            } else {
                // INVISIBLE keeps the name's space, so the bubble does not shift when the divider
                // takes over the date on a message that is not first.
                if (!message.isFirstMessage && !hasChatConfig) {
                    senderName.setVisibility(View.INVISIBLE);
                }
                timeGroup.setVisibility(View.VISIBLE);
                timeMiddleTextView.setText(senderNameText);
            }
        }
    }

    /**
     * Does nothing when the row's layout has no avatar view.
     */
    public void setAvatarVisibility(int visibility) {
        if (senderAvatar != null) {
            senderAvatar.setVisibility(visibility);
        }
    }

    /**
     * Link spans draw without this, but taps on them do nothing until a LinkMovementMethod is set.
     */
    public void enableLinkMovement(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Backs the horizontal option chips. Each item is cast to String, so the list must hold only
     * strings. Its click listener also gets the position.
     */
    public class StringSuggestionAdapter extends RecyclerView.Adapter {
        /**
         * An explicit handle on the enclosing holder, kept as a field for code that holds the
         * adapter.
         */
        public final MessageViewHolder outer = MessageViewHolder.this;
        public List items;

        public StringSuggestionAdapter(List items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows instead of throwing.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StringSuggestionHolder suggestionHolder = (StringSuggestionHolder) holder;
            String suggestionText = (String) items.get(position);
            suggestionHolder.suggestionText.setText(suggestionText);

            suggestionHolder.suggestionView.setOnClickListener(new StringSuggestionClickListener(this, suggestionText, position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent so layout params resolve, but not attached; RecyclerView
            // adds the view itself.
            View view = ViewInflater.inflate(parent, R.layout.siq_item_bot_suggestions, parent, false);
            return new StringSuggestionHolder(view);
        }

        /**
         * Styles the chip once when it is created; binding later changes only the text and the
         * listener.
         */
        public class StringSuggestionHolder extends RecyclerView.ViewHolder {
            public LinearLayout container;
            public RelativeLayout suggestionView;
            public TextView suggestionText;

            public StringSuggestionHolder(@NonNull View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.siq_suggestion_parent);
                container.setBackground(ThemeUtils.createRoundedDrawable(0, ThemeUtils.getAttrColor(container.getContext(), R.attr.siq_chat_card_suggestionview_backgroundcolor),
                        UiUtils.dpToPx(20), UiUtils.dpToPx(1.5f), ThemeUtils.getAttrColor(container.getContext(), R.attr.siq_chat_card_suggestionview_strokecolor)));
                suggestionView = itemView.findViewById(R.id.siq_suggestion_view);
                suggestionText = itemView.findViewById(R.id.siq_suggestion_text);
                suggestionText.setTypeface(UiUtils.typeface);
            }
        }
    }

    /**
     * Backs the horizontal bot chips built from the same mixed Gson list the FlowLayout uses. Only
     * "text" is read, so these taps carry no id, unlike the flow chips.
     */
    public class BotSuggestionAdapter extends RecyclerView.Adapter {
        public final MessageViewHolder messageViewHolder = MessageViewHolder.this;

        public List items;

        public BotSuggestionAdapter(List items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates BotSuggestionHolder.
            BotSuggestionHolder suggestionHolder = (BotSuggestionHolder) holder;
            Object item = items.get(position);
            String suggestionText;
            if (item instanceof com.google.gson.internal.LinkedTreeMap) {
                // Map entries give their "text" value and other entries are converted directly,
                // the same as the FlowLayout path.
                suggestionText = ChatUtils.asString(((com.google.gson.internal.LinkedTreeMap<?, ?>) item).get("text"));
            } else {
                suggestionText = ChatUtils.asString(item);
            }
            suggestionHolder.suggestionText.setText(suggestionText);

            suggestionHolder.suggestionView.setOnClickListener(new BotSuggestionClickListener(this, suggestionText));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = ViewInflater.inflate(parent, R.layout.siq_item_bot_suggestions, parent, false);
            return new BotSuggestionHolder(view);
        }

        public class BotSuggestionHolder extends RecyclerView.ViewHolder {
            public LinearLayout container;
            public RelativeLayout suggestionView;
            public TextView suggestionText;

            /**
             * The chip background is built once per holder rather than on every bind.
             */
            public BotSuggestionHolder(@NonNull View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.siq_suggestion_parent);
                container.setBackground(ThemeUtils.createRoundedDrawable(0, ThemeUtils.getAttrColor(container.getContext(), R.attr.siq_chat_card_suggestionview_backgroundcolor),
                        UiUtils.dpToPx(20), UiUtils.dpToPx(1.5f), ThemeUtils.getAttrColor(container.getContext(), R.attr.siq_chat_card_suggestionview_strokecolor)));
                suggestionView = itemView.findViewById(R.id.siq_suggestion_view);
                suggestionText = itemView.findViewById(R.id.siq_suggestion_text);
                suggestionText.setTypeface(UiUtils.typeface);
            }
        }
    }

    /**
     * Backs the horizontal department chips. Each row shows the localized name and an availability
     * dot, and taps go to DepartmentSuggestionClickListener.
     */
    public class DepartmentSuggestionAdapter extends RecyclerView.Adapter {
        public final MessageViewHolder messageViewHolder = MessageViewHolder.this;

        public ArrayList<AgentStatus> departments;

        public DepartmentSuggestionAdapter(ArrayList<AgentStatus> departments) {
            this.departments = departments;
        }

        @Override
        public int getItemCount() {
            return departments == null ? 0 : departments.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DepartmentSuggestionHolder suggestionHolder = (DepartmentSuggestionHolder) holder;
            AgentStatus agentStatus = departments.get(position);

            String departmentName = agentStatus.name;
            String localizedName = ChatUtils.getLocalizedName(departmentName);
            if (localizedName != null) {
                suggestionHolder.departmentText.setText(localizedName);
            } else {
                suggestionHolder.departmentText.setText(departmentName);
            }

            // A new oval is built on each bind because the colour depends on that department's
            // canAcceptChat.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            if (agentStatus.canAcceptChat()) {
                drawable.setColor(ThemeUtils.getAttrColor(suggestionHolder.statusView.getContext(), R.attr.siq_chat_department_suggestion_available_statusviewcolor));
            } else {
                drawable.setColor(ThemeUtils.getAttrColor(suggestionHolder.statusView.getContext(), R.attr.siq_chat_department_suggestion_unavailable_statusviewcolor));
            }
            ViewCompat.setBackground(suggestionHolder.statusView, drawable);

            suggestionHolder.departmentView.setOnClickListener(new DepartmentSuggestionClickListener(this, agentStatus));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = ViewInflater.inflate(parent, R.layout.siq_item_dept_selection, parent, false);
            return new DepartmentSuggestionHolder(view);
        }

        /**
         * Holds the four views a department row needs, so binds avoid findViewById.
         */
        public class DepartmentSuggestionHolder extends RecyclerView.ViewHolder {
            public LinearLayout container;
            public LinearLayout departmentView;
            public TextView departmentText;
            public View statusView;

            public DepartmentSuggestionHolder(@NonNull View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.siq_dept_suggestion_parent);
                // The border uses the department border colour over the general background colour,
                // matching the FlowLayout department chips.
                container.setBackground(ThemeUtils.createRoundedDrawable(0, ThemeUtils.getAttrColor(container.getContext(), R.attr.siq_backgroundcolor),
                        UiUtils.dpToPx(20), UiUtils.dpToPx(1.5f), ThemeUtils.getAttrColor(container.getContext(), R.attr.siq_chat_card_department_suggestion_bordercolor)));
                departmentView = itemView.findViewById(R.id.siq_dept_suggestion_view);
                departmentText = itemView.findViewById(R.id.siq_dept_suggestion_text);
                departmentText.setTypeface(UiUtils.typeface);
                statusView = itemView.findViewById(R.id.siq_dept_suggestion_status);
            }
        }
    }
}

/*
 * Binds one audio attachment message in the chat list. bind() styles the bubble by sender side and
 * by whether a caption comment exists, then picks the action area from the message status and the
 * local file state. The download URL built in bind() is the shared key into AudioPlaybackManager
 * and AudioPlayerCache, so saved seek positions, playing state and progress callbacks all follow
 * that string. When the file is fully on disk the holder shows play or pause with a draggable seek
 * bar. Otherwise it shows the file size with a download or cancel control, or a resend icon for
 * failed sends.
 */
package chat.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.articles.AudioPlaybackManager;
import app.articles.AudioPlayerCache;
import app.articles.ChatUtils;
import app.articles.DebugFlags;
import app.articles.ThemeUtils;
import app.attachments.AttachmentCache;
import app.chat2.LinkifyTextBinder;
import app.chat2.MessageTextBinder;
import app.chat2.ViewContextHelper;
import app.conversation.ChatSession;
import app.dispatch.TextColorUtils;
import app.listener.ImageLoaderListener;
import app.markdown.MarkdownParser;
import app.message.Message;
import app.orders.OrderItemsList;
import app.orders.ActionClickListener2;
import app.ui.util.ViewBackgroundHelper;
import app.ui.UiUtils;

import chat2.ServerConfig;

import com.tokoko.and.R;
import com.zoho.livechat.android.ui.customviews.CircularProgressView;
import com.zoho.livechat.android.ui.customviews.MobilistenFlexboxLayout;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.ThreadPoolExecutor;

public class AudioMessageViewHolder extends MessageViewHolder {
    /**
     * Used as zero padding and zero corner radii in bind().
     */
    public static final int ZERO = 0;
    public LinearLayout msgAudioView;
    public ConstraintLayout audioParent;
    public ImageView actionIcon;
    public RelativeLayout downloadParent;
    public RelativeLayout downloadProgressParent;
    public RelativeLayout actionParent;
    public CircularProgressView progressView;
    public ImageView cancelIcon;
    public SeekBar seekBar;
    public TextView durationView;
    public ConstraintLayout statusLayout;
    public MobilistenFlexboxLayout flexLayout;
    public TextView timeView;
    public TextView flexTimeView;
    public ImageView statusIcon;
    public ImageView flexStatusIcon;
    public LinearLayout audioLayout;
    public TextView commentView;
    /**
     * This field and message hold the values from the most recent bind(), and each bind()
     * overwrites them.
     */
    public ChatSession conversation;
    public Message message;
    private final ImageLoaderListener imageLoaderListener;

    /**
     * Looks up each child view once and fixes the bubble to getMaxBubbleWidth() wide with wrapped
     * height, so every message bound to this holder shares that width. The download-progress click
     * handler is installed here, before any bind().
     */
    public AudioMessageViewHolder(View view, boolean isOperatorSide, ImageLoaderListener listener) {
        super(view, isOperatorSide);
        this.isOperatorSide = isOperatorSide;
        msgAudioView = view.findViewById(R.id.siq_msg_audio_view);
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) msgAudioView.getLayoutParams();
        layoutParams.width = getMaxBubbleWidth();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        msgAudioView.setLayoutParams(layoutParams);
        audioLayout=view.findViewById(R.id.siq_audio_layout);
        audioParent = view.findViewById(R.id.siq_audioparent);
        actionIcon = view.findViewById(R.id.siq_audio_action_icon);
        downloadParent = view.findViewById(R.id.siq_audio_download_parent);
        downloadProgressParent = view.findViewById(R.id.siq_audio_download_progress_parent);
        actionParent = view.findViewById(R.id.siq_action_parent);
        progressView = view.findViewById(R.id.siq_audio_progressbar);
        cancelIcon = view.findViewById(R.id.siq_audio_cancel_icon);
        seekBar = view.findViewById(R.id.siq_audio_seekbar);
        durationView = view.findViewById(R.id.siq_audio_duration);
        durationView.setTypeface(UiUtils.mediumTypeface);
        statusLayout =view.findViewById(R.id.siq_audio_status_layout);
        flexLayout=view.findViewById(R.id.siq_audio_flex_layout);
        timeView = view.findViewById(R.id.siq_audio_timeView);
        timeView.setTypeface(UiUtils.regularTypeface);
        flexTimeView=view.findViewById(R.id.siq_audio_flex_timeView);
        flexTimeView.setTypeface(UiUtils.regularTypeface);
        statusIcon = view.findViewById(R.id.siq_audio_status_icon);
        flexStatusIcon=view.findViewById(R.id.siq_audio_flex_status_icon);
        commentView=view.findViewById(R.id.siq_audio_commentView);
        // bind() sets this listener again on every call and clears it for downloaded files.
        imageLoaderListener = listener;
        downloadProgressParent.setOnClickListener(new OrderItemsList(this, listener));
    }

    /**
     * Turns a millisecond count given as a decimal string into minutes:seconds, dropping leftover
     * milliseconds and zero-padding seconds below 10: "75000" is 75 s, giving "1:15"; "65400" is
     * 65 s, giving "1:05". Minutes are not capped, so an hour reads "60:00". Null gives null, and
     * text that isn't a whole number makes Long.valueOf throw NumberFormatException.
     */
    public static String formatDuration(String durationMillis) {
        if (durationMillis != null) {
            Long duration = Long.valueOf(durationMillis);
            duration = duration / 1000;
            long minutes = duration / 60;
            long seconds = duration % 60;
            return "" + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;

        }
        return null;
    }

    @Override
    public void bind(ChatSession conversation, Message message) {
        super.bind(conversation, message);
        this.message = message;
        this.conversation = conversation;
        // Hidden by default; only the comment branch shows it again.
        commentView.setVisibility(View.GONE);
        if (isOperatorSide){
            flexStatusIcon.setVisibility(View.GONE);
            flexTimeView.setTextColor(ThemeUtils.getColorFromAttr(progressView.getContext(),
                R.attr.siq_chat_message_time_textcolor_operator));
        }else{
            flexTimeView.setTextColor(ThemeUtils.getColorFromAttr(progressView.getContext(),
                R.attr.siq_chat_message_time_textcolor_visitor));
            flexStatusIcon.setVisibility(View.VISIBLE);
            // The flex status icon shows send or read state for visitor bubbles only; operator
            // bubbles keep it hidden.
            setMessageStatusIcon(flexStatusIcon, message.getStatus(), Boolean.TRUE.equals(message.getReadStatus()));
        }
        // Clears the previous message's progress before any saved position for this message is
        // restored below.
        seekBar.setProgress(0);
        downloadProgressParent.setOnClickListener(new OrderItemsList(this, imageLoaderListener));
        Message.Attachment attachment = message.getAttachment();
        // Stays empty unless the first assignment runs, and if a later step throws, url keeps the
        // parts already built. The result is both the request handed to the download listener and
        // the key for playback state.
        String url = "";
        try {
            // With portal id p1 and chat id c9 the path is
            // /visitor/v2/p1/conversations/c9/download. The attachment url, size and file name
            // follow as query parameters.
            url = ServerConfig.getBaseUrl() + String.format("/visitor/v2/%1$s/conversations/%2$s/download",
                ChatUtils.getPortalId(), conversation.chatId);
            url = url + "?url=" + attachment.getUrl() + "&file_size=" + attachment.getSize();
            // URLEncoder form-encodes the name, so "my note.m4a" becomes "my+note.m4a".
            url += "&file_name=" + URLEncoder.encode(attachment.getFileName(), "UTF-8");
        } catch (Exception e) {
            ThreadPoolExecutor executorService = ChatUtils.executor;
            boolean debugEnabled = DebugFlags.enabled;
        }
        String time = message.getFormattedTime();
        // A non-null comment switches to the captioned layout. Time and status sit in the flex row
        // beside the comment, padding is 10dp on all four sides, and colors come from the
        // *_with_comment attributes.
        if (message.getComment()!=null){
            statusLayout.setVisibility(View.GONE);
            flexLayout.setVisibility(View.VISIBLE);
            audioLayout.setPadding(UiUtils.dpToPx(10),UiUtils.dpToPx(10),UiUtils.dpToPx(10),UiUtils.dpToPx(10));
            commentView.setVisibility(View.VISIBLE);
            String comment = message.getComment();
            boolean operatorSide = isOperatorSide;
            if (comment != null) {
                Context context = ViewContextHelper.getContext(commentView, 0);
                // Operator comments use the theme link color, while visitor comments give links
                // the same color as the visitor text.
                int linkColor = operatorSide
                    ? ThemeUtils.getColorFromAttr(context, R.attr.siq_chat_message_linkcolor)
                    : ThemeUtils.getColorFromAttr(context, R.attr.siq_chat_message_textcolor_visitor);
                // The comment text is formatted by ChatUtils and parsed as markdown into a mutable
                // builder that the binders below receive.
                SpannableStringBuilder builder = new SpannableStringBuilder(
                    MarkdownParser.getInstance().parse(ChatUtils.formatText(comment)));
                Context textContext = commentView.getContext();
                // Bullet, link and quote colors are applied only to operator comments; visitor
                // comments go straight to linkification.
                if (operatorSide) {
                    MessageTextBinder.bindMessageText(textContext, R.attr.siq_chat_message_bulletcolor, textContext, builder,
                        ThemeUtils.getColorFromAttr(textContext, R.attr.siq_chat_message_linkcolor),
                        ThemeUtils.getColorFromAttr(textContext, R.attr.siq_chat_message_quotecolor), false, builder,
                        "________________");
                }
                LinkifyTextBinder.setLinkedText(commentView, builder, commentView, 7, linkColor);
            }

            flexTimeView.setText(time);
            if (isOperatorSide) {
                progressView.setColor(ThemeUtils.getColorFromAttr(progressView.getContext(),
                    R.attr.siq_chat_audio_action_icon_color_operator_with_comment));
                cancelIcon.setColorFilter(ThemeUtils.getColorFromAttr(progressView.getContext(),
                    R.attr.siq_chat_audio_action_icon_color_operator_with_comment));
                // setBackgroundColor right after this replaces the drawable with a plain color
                // drawable, so the visible background is the theme color.
                audioParent.setBackgroundResource(R.drawable.salesiq_messagecontainer_background_visitor);
                audioParent.setBackgroundColor(ThemeUtils.getColorFromAttr(audioParent.getContext(),
                    R.attr.siq_chat_message_backgroundcolor_operator));
                // SRC_IN keeps the progress drawable's shape and alpha and paints it in the given
                // color.
                seekBar.getProgressDrawable().setColorFilter(ThemeUtils.getColorFromAttr(seekBar.getContext(),
                    R.attr.siq_chat_audio_seekbar_color_operator_with_comment), PorterDuff.Mode.SRC_IN);
                downloadParent.setBackground(ThemeUtils.createStrokeDrawable(1,
                    ThemeUtils.getColorFromAttr(downloadParent.getContext(),
                        R.attr.siq_chat_audio_action_icon_background_color_operator_with_comment)));
                TextColorUtils.applyTextColor(commentView, android.R.attr.textColorPrimary);
                TextColorUtils.applyTextColor(durationView,  R.attr.siq_chat_audio_timer_text_color_operator_with_comment);
                seekBar.getThumb().setTint(ThemeUtils.getColorFromAttr(seekBar.getContext(), R.attr.siq_chat_audio_seekbar_thumb_color_operator_with_comment));

            } else {
                progressView.setColor(ThemeUtils.getColorFromAttr(progressView.getContext(),
                    R.attr.siq_chat_audio_action_icon_color_visitor_with_comment));
                cancelIcon.setColorFilter(ThemeUtils.getColorFromAttr(progressView.getContext(),
                    R.attr.siq_chat_audio_action_icon_color_visitor_with_comment));
                audioParent.setBackgroundResource(R.drawable.salesiq_messagecontainer_background_visitor);
                audioParent.setBackgroundColor(ThemeUtils.getColorFromAttr(audioParent.getContext(),
                    R.attr.siq_chat_message_backgroundcolor_visitor));
                seekBar.getProgressDrawable().setColorFilter(ThemeUtils.getColorFromAttr(seekBar.getContext(),
                    R.attr.siq_chat_audio_seekbar_color_visitor_with_comment), PorterDuff.Mode.SRC_IN);
                downloadParent.setBackground(ThemeUtils.createStrokeDrawable(1,
                    ThemeUtils.getColorFromAttr(downloadParent.getContext(),
                        R.attr.siq_chat_audio_action_icon_background_color_visitor_with_comment)));
                TextColorUtils.applyTextColor(commentView, R.attr.siq_chat_message_textcolor_visitor);
                TextColorUtils.applyTextColor(durationView, R.attr.siq_chat_audio_timer_text_color_visitor_with_comment);
                seekBar.getThumb().setTint(ThemeUtils.getColorFromAttr(seekBar.getContext(), R.attr.siq_chat_audio_seekbar_thumb_color_visitor_with_comment));
            }
            if(!isOperatorSide) {
                flexStatusIcon.setVisibility(View.VISIBLE);
                setMessageStatusIcon(flexStatusIcon, message.getStatus(), Boolean.TRUE.equals(message.getReadStatus()));
            }
            // Of the eight radii, the first four get 10dp and the last four 0.
            float radius = UiUtils.dpToPx(10);
            ViewBackgroundHelper.setRoundedBackground(audioLayout,
                new float[] {radius, radius, radius, radius, ZERO, ZERO, ZERO, ZERO},
                null, ThemeUtils.getColorFromAttr(audioLayout.getContext(), R.attr.siq_backgroundcolor));
        }else {
            // Without a comment, time and status move to statusLayout under the player, and the
            // bottom padding drops to 0 so that strip follows directly.
            commentView.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
            flexLayout.setVisibility(View.GONE);
            audioLayout.setPadding(UiUtils.dpToPx(10),UiUtils.dpToPx(10),UiUtils.dpToPx(10),ZERO);
            timeView.setText(time);
            if (isOperatorSide) {
                progressView.setColor(ThemeUtils.getColorFromAttr(progressView.getContext(), R.attr.siq_chat_audio_actioniconcolor_operator));
                cancelIcon.setColorFilter(ThemeUtils.getColorFromAttr(progressView.getContext(), R.attr.siq_chat_audio_actioniconcolor_operator));
                audioParent.setBackgroundResource(R.drawable.salesiq_messagecontainer_background_visitor);
                audioParent.setBackgroundColor(ThemeUtils.getColorFromAttr(audioParent.getContext(), R.attr.siq_chat_message_backgroundcolor_operator));
                seekBar.getProgressDrawable().setColorFilter(ThemeUtils.getColorFromAttr(seekBar.getContext(), R.attr.siq_chat_audio_seekbarcolor_operator), PorterDuff.Mode.SRC_IN);
                downloadParent.setBackground(ThemeUtils.createStrokeDrawable(1, ThemeUtils.getColorFromAttr(downloadParent.getContext(), R.attr.siq_chat_audio_actionicon_backgroundcolor_operator)));
                statusLayout.setBackgroundColor(ThemeUtils.getColorFromAttr(audioParent.getContext(),
                    R.attr.siq_chat_message_backgroundcolor_operator));
                TextColorUtils.applyTextColor(timeView,  R.attr.siq_chat_message_time_textcolor_operator);
                audioLayout.setBackgroundColor(ThemeUtils.getColorFromAttr(audioLayout.getContext(), R.attr.siq_chat_message_backgroundcolor_operator));
                TextColorUtils.applyTextColor(durationView,  R.attr.siq_chat_audio_timertextcolor_operator);
                seekBar.getThumb().setTint(ThemeUtils.getColorFromAttr(seekBar.getContext(), R.attr.siq_chat_audio_seekbar_thumbcolor_operator));
            } else {
                progressView.setColor(ThemeUtils.getColorFromAttr(progressView.getContext(), R.attr.siq_chat_audio_actioniconcolor_visitor));
                cancelIcon.setColorFilter(ThemeUtils.getColorFromAttr(progressView.getContext(), R.attr.siq_chat_audio_actioniconcolor_visitor));
                audioParent.setBackgroundResource(R.drawable.salesiq_messagecontainer_background_visitor);
                audioParent.setBackgroundColor(ThemeUtils.getColorFromAttr(audioParent.getContext(), R.attr.siq_chat_message_backgroundcolor_visitor));
                seekBar.getProgressDrawable().setColorFilter(ThemeUtils.getColorFromAttr(seekBar.getContext(), R.attr.siq_chat_audio_seekbarcolor_visitor), PorterDuff.Mode.SRC_IN);
                downloadParent.setBackground(ThemeUtils.createStrokeDrawable(1, ThemeUtils.getColorFromAttr(downloadParent.getContext(), R.attr.siq_chat_audio_actionicon_backgroundcolor_visitor)));
                // Plain visitor bubbles take the theme accent color, not a message attribute.
                audioLayout.setBackgroundColor(ThemeUtils.getAccentColor(audioLayout.getContext()));
                statusLayout.setBackgroundColor(ThemeUtils.getColorFromAttr(audioParent.getContext(),
                    R.attr.siq_chat_message_backgroundcolor_visitor));
                TextColorUtils.applyTextColor(timeView, R.attr.siq_chat_message_time_textcolor_visitor);
                TextColorUtils.applyTextColor(durationView, R.attr.siq_chat_audio_timertextcolor_visitor);
                seekBar.getThumb().setTint(ThemeUtils.getColorFromAttr(seekBar.getContext(), R.attr.siq_chat_audio_seekbar_thumbcolor_visitor));
            }
            if (!isOperatorSide) {
                statusIcon.setVisibility(View.VISIBLE);
                setMessageStatusIcon(statusIcon, message.getStatus(), Boolean.TRUE.equals(message.getReadStatus()));
            }
        }
        // Sent or already-read messages can be played or downloaded, and the local path and size
        // recorded in extras decide which.
        if (message.getStatus() == Message.MessageStatus.Sent || Boolean.TRUE.equals(message.getReadStatus())) {
            File file=null;
            if (message.getExtras()!=null && message.getExtras().getLocalFilePath()!=null) {
                file = new File(message.getExtras().getLocalFilePath());
            }
            // The file counts as complete only when it exists and its recorded local size is at
            // least the attachment size, so 48000 of 50000 bytes still takes the download path.
            // extras is non-null here, because file is only set when it is.
            if (file!=null && file.exists() && message.getAttachment()!=null && message.getExtras().getLocalFileSize() >= message.getAttachment().getSize()) {
                // Attachment is downloaded and available storagewise
                downloadProgressParent.setVisibility(View.GONE);
                actionParent.setVisibility(View.VISIBLE);
                setSeekBarTouchEnabled(true);
                // Playing state is looked up by url, so a recycled row shows pause if this
                // message's audio is still playing.
                boolean playing = AudioPlaybackManager.isPlaying(url);
                if (playing) {
                    actionIcon.setImageDrawable(getPauseDrawable(isOperatorSide,message.getComment() != null));
                } else {
                    actionIcon.setImageDrawable(getPlayDrawable(isOperatorSide,message.getComment() != null));
                }
                // The max comes from the media duration through ChatUtils.formatLong, and
                // Integer.parseInt throws if that text isn't a plain int. Progress values set
                // below and in the listener use the same scale and are shown through
                // formatDuration as milliseconds.
                seekBar.setMax(Integer.parseInt(ChatUtils.formatLong(message.getExtras().getMediaDuration())));
                int savedProgress = AudioPlayerCache.getPosition(url);
                seekBar.setProgress(0);
                // A saved position of 0 means none was stored, so the full duration text shows.
                // Any other value shows the elapsed time, for example 83000 as "1:23".
                if (savedProgress != 0) {
                    seekBar.setProgress(savedProgress);
                    durationView.setText(formatDuration("" + savedProgress));
                } else {
                    durationView.setText(message.getExtras().getMediaDurationText());
                }
                // Registers this holder's progress callback under the url, so playback updates are
                // sent to the callback stored for that key.
                AudioProgressListener dpl = new AudioProgressListener(this, message);
                AudioPlayerCache.callbacks.put(url, dpl);
                // Final copies for the anonymous listener below.
                String finalUrl = url;
                File finalFile = file;
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only user drags are saved and shown; programmatic setProgress calls are
                        // ignored here. When nothing is playing, only the position is saved and no
                        // seek is issued.
                        if (fromUser) {
                            AudioPlayerCache.savePosition(finalUrl, progress);
                            // Dragging back to 0 shows the total duration text, as the initial
                            // bind does.
                            if (progress != 0) {
                                durationView.setText(formatDuration("" + progress));
                            } else {
                                durationView.setText(message.getExtras().getMediaDurationText());
                            }

                            if (AudioPlaybackManager.isPlaying(finalUrl)) {
                                AudioPlaybackManager.seekTo(finalUrl, Uri.fromFile(finalFile), progress);
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                // A downloaded file needs no download-progress handler. The action button gets a
                // listener holding the url, message and local file.
                downloadProgressParent.setOnClickListener(null);
                downloadParent.setOnClickListener(new ActionClickListener2(this, finalUrl, message, finalFile));

            } else {
                // The file isn't on disk yet, so the duration slot shows the attachment size and
                // dragging is blocked.
                durationView.setText(ChatUtils.formatFileSize(msgAudioView.getContext(), "" + message.getAttachment().getSize()));
                setSeekBarTouchEnabled(false);
                // While this message id is downloading, the indeterminate spinner and a cancel
                // icon show and the action button has no listener. Visitor captioned messages tint
                // the cancel icon with the theme accent.
                if (AttachmentCache.getInstance().isDownloading(message.getMessageId())) {
                    downloadProgressParent.setVisibility(View.VISIBLE);
                    actionParent.setVisibility(View.GONE);
                    if (isOperatorSide) {
                        cancelIcon.setImageDrawable(ChatUtils.getTintedDrawable(cancelIcon.getContext(), R.drawable.salesiq_vector_cancel_light, ThemeUtils.getColorFromAttr(cancelIcon.getContext(), R.attr.siq_chat_audio_actioniconcolor_operator)));
                    } else {
                        if (message.getComment()!=null) {
                            cancelIcon.setImageDrawable(ChatUtils.getTintedDrawable(cancelIcon.getContext(), R.drawable.salesiq_vector_cancel_light, ThemeUtils.getColorFromAttr(cancelIcon.getContext(), com.appsflyer.R.attr.colorAccent)));

                        } else {
                            cancelIcon.setImageDrawable(ChatUtils.getTintedDrawable(cancelIcon.getContext(), R.drawable.salesiq_vector_cancel_light, ThemeUtils.getColorFromAttr(cancelIcon.getContext(), R.attr.siq_chat_audio_actioniconcolor_visitor)));
                        }
                    }
                    progressView.setVisibility(View.VISIBLE);
                    if (!progressView.indeterminate) {
                        progressView.setIndeterminate(true);
                    }
                    downloadParent.setOnClickListener(null);
                } else {
                    // No download is in flight, so a download icon tinted by side and comment
                    // shows, with a listener given the url and conversation.
                    downloadProgressParent.setVisibility(View.GONE);
                    actionParent.setVisibility(View.VISIBLE);
                    Drawable icon = getDownloadIcon(cancelIcon.getContext(), isOperatorSide,message.getComment() != null);
                    actionIcon.setImageDrawable(icon);
                    downloadParent.setOnClickListener(new ActionClickListener2(this, message, url, conversation));
                }
            }

        }else if(message.getStatus() == Message.MessageStatus.Sending || message.getStatus() == Message.MessageStatus.Uploading || message.getStatus() == Message.MessageStatus.Failure){ //Check if failed or still sending.
            // The message is still outgoing or has failed: the duration text comes from extras and
            // seeking is blocked.
            durationView.setText(message.getExtras().getMediaDurationText());
            setSeekBarTouchEnabled(false);
            // Failure hides both status icons and the spinner and puts a resend icon in the cancel
            // slot. Sending and uploading show an indeterminate spinner with a side-tinted cancel
            // icon.
            if(message.getStatus() == Message.MessageStatus.Failure){
                statusIcon.setVisibility(View.GONE);
                flexStatusIcon.setVisibility(View.GONE);
                downloadProgressParent.setVisibility(View.VISIBLE);
                actionParent.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                cancelIcon.setImageResource(R.drawable.salesiq_vector_resend);
            }else{
                downloadProgressParent.setVisibility(View.VISIBLE);
                actionParent.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                if (isOperatorSide){
                    cancelIcon.setImageDrawable(ChatUtils.getTintedDrawable(cancelIcon.getContext(), R.drawable.salesiq_vector_cancel_light, ThemeUtils.getColorFromAttr(cancelIcon.getContext(), R.attr.siq_chat_audio_actioniconcolor_operator)));
                }else{
                    cancelIcon.setImageDrawable(ChatUtils.getTintedDrawable(cancelIcon.getContext(), R.drawable.salesiq_vector_cancel_light, ThemeUtils.getColorFromAttr(cancelIcon.getContext(), R.attr.siq_chat_audio_actioniconcolor_visitor)));
                }
                if (!progressView.indeterminate) {
                    progressView.setIndeterminate(true);
                }
            }
        }
    }

    /**
     * b is the sender side and b2 whether a comment exists, as bind() passes them; the tint comes
     * from getActionIconColorAttr.
     */
    public final Drawable getPauseDrawable(boolean b,boolean b2) {
        return ChatUtils.getTintedDrawable(actionParent.getContext(), R.drawable.salesiq_vector_pause, ThemeUtils.getColorFromAttr(actionParent.getContext(), getActionIconColorAttr(b,b2)));
    }

    public final Drawable getPlayDrawable(boolean b,boolean b2) {
        return ChatUtils.getTintedDrawable(actionParent.getContext(), R.drawable.salesiq_vector_play, ThemeUtils.getColorFromAttr(actionParent.getContext(), getActionIconColorAttr(b,b2)));
    }

    /**
     * Returning true from onTouch consumes every touch, so the SeekBar never reacts to drags.
     * Returning false passes events on to the SeekBar's own handling. Each call replaces the
     * previous listener.
     */
    public final void setSeekBarTouchEnabled(boolean enabled) {
        if (enabled) {
            seekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
        } else {
            seekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }
    }

    /**
     * Four cases, chosen by side first and then comment: for example, (false, true) gives
     * siq_chat_audio_action_icon_color_visitor_with_comment, and (true, false) gives
     * siq_chat_audio_actioniconcolor_operator.
     */
    public static int getActionIconColorAttr(boolean isOperatorSide,boolean isHasComment) {
        if(isOperatorSide){
            return isHasComment ? R.attr.siq_chat_audio_action_icon_color_operator_with_comment : R.attr.siq_chat_audio_actioniconcolor_operator;
        }
        return isHasComment ? R.attr.siq_chat_audio_action_icon_color_visitor_with_comment : R.attr.siq_chat_audio_actioniconcolor_visitor;
    }
}

/*
 * Shows one file-attachment chat message: the constructor looks up the views, sets fonts and
 * applies operator or visitor colours once, and bind refills the holder for each message. bind
 * works in a fixed order: parent bind, then file name, size and extension, then one of two layouts
 * chosen by whether the message has a comment, each themed for its side. Last comes the action
 * area, chosen by message status and by whether a complete local copy of the file exists. The
 * message and session from the latest bind are kept in fields, and isOperatorSide, read throughout
 * bind, comes from the parent class. bind hides the comment before choosing a layout, so a reused
 * holder does not keep an earlier message's comment.
 */
package chat.widgets;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tokoko.and.R;
import com.zoho.livechat.android.ui.customviews.CircularProgressView;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.ThreadPoolExecutor;

import app.articles.ChatUtils;
import app.articles.DebugFlags;
import app.articles.ThemeUtils;
import app.adapters.DrawableUtils;
import app.chat2.LinkifyTextBinder;
import app.chat2.LongClickBinder;
import app.chat2.MessageTextBinder;
import app.conversation.ChatSession;
import app.dispatch.TextColorUtils;
import app.attachments.AttachmentCache;
import app.listener.ImageLoaderListener;
import app.markdown.MarkdownParser;
import app.message.Message;
import app.orders.OrderItemsList;
import app.text.DownloadClickListener;
import app.ui.UiUtils;
import app.ui.util.ViewBackgroundHelper;
import kotlin.jvm.internal.Intrinsics;
import chat2.ServerConfig;

public class AttachmentMessageViewHolder extends MessageViewHolder {
    public static final int DEFAULT_FLAG;
    public CircularProgressView progressView;
    /**
     * Kept from construction and also handed to the download button's click listener there.
     */
    public ImageLoaderListener listener;
    public ConstraintLayout attachmentView;
    public ConstraintLayout flexLayout;
    public ConstraintLayout statusLayout;
    public TextView timeView;
    public TextView flexTimeView;
    public TextView nameView;
    public TextView sizeView;
    public TextView fileExtView;
    public TextView commentView;
    public ImageView statusIcon;
    public ImageView flexStatusIcon;
    public RelativeLayout iconParent;
    public ImageView iconView;
    public RelativeLayout downloadButton;
    public ImageView actionIcon;
    public View dotSeparator;
    public RelativeLayout fileParent;
    /**
     * Overwritten by every bind together with session; null until the first bind.
     */
    public Message message;
    public ChatSession session;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * z is passed to the parent and picks operator or visitor colours here. downloadButton always
     * gets an OrderItemsList listener, whatever bind does later.
     */
    public AttachmentMessageViewHolder(View view, boolean z, ImageLoaderListener imageLoaderListener) {
        super(view, z);
        this.listener = imageLoaderListener;
        this.attachmentView = (ConstraintLayout) view.findViewById(R.id.siq_msg_att_view);
        this.statusLayout = (ConstraintLayout) view.findViewById(R.id.siq_att_status_layout);
        this.timeView = (TextView) view.findViewById(R.id.siq_att_timeView);
        this.flexLayout = (ConstraintLayout) view.findViewById(R.id.siq_att_flex_layout);
        this.iconView = (ImageView) view.findViewById(R.id.siq_att_icon);
        this.nameView = (TextView) view.findViewById(R.id.siq_att_name);
        // Typefaces are set only here; bind changes the colours and text of these views but never
        // their fonts.
        this.nameView.setTypeface(UiUtils.mediumTypeface);
        this.sizeView = (TextView) view.findViewById(R.id.siq_att_size);
        this.sizeView.setTypeface(UiUtils.regularTypeface);
        this.downloadButton = (RelativeLayout) view.findViewById(R.id.siq_att_download_button);
        this.iconParent = (RelativeLayout) view.findViewById(R.id.siq_att_icon_parent);
        this.actionIcon = (ImageView) view.findViewById(R.id.siq_att_action_icon);
        this.progressView = (CircularProgressView) view.findViewById(R.id.siq_att_progressbar);
        this.fileParent = (RelativeLayout) view.findViewById(R.id.siq_fileparent);
        this.fileExtView = (TextView) view.findViewById(R.id.siq_att_file_ext);
        this.fileExtView.setTypeface(UiUtils.regularTypeface);
        this.dotSeparator = view.findViewById(R.id.siq_att_file_dot_separator);
        this.commentView = (TextView) view.findViewById(R.id.siq_att_comment);
        this.commentView.setTypeface(UiUtils.regularTypeface);
        // The comment colour comes from a theme attribute resolved against the comment view's own
        // context; bind reapplies comment colours per side when a comment is shown.
        this.commentView.setTextColor(ThemeUtils.resolveColor(this.commentView.getContext(), 16842806));
        this.flexStatusIcon = (ImageView) view.findViewById(R.id.siq_flex_attachment_status_icon);
        this.statusIcon = (ImageView) view.findViewById(R.id.siq_att_status_icon);
        this.flexTimeView = (TextView) view.findViewById(R.id.siq_flex_attachment_timetextview);
        this.flexTimeView.setTypeface(UiUtils.regularTypeface);
        // Operator holders get operator bubble and time colours, and the flex status icon is
        // hidden for them; bind only ever makes it visible for visitor messages.
        if (z) {
            applyCardBackground(this.attachmentView, R.attr.siq_chat_message_backgroundcolor_operator);
            this.commentView.setBackgroundColor(ThemeUtils.resolveColor(this.commentView.getContext(), R.attr.siq_chat_message_backgroundcolor_operator));
            this.flexStatusIcon.setVisibility(View.GONE);
            TextColorUtils.applyTextColor(this.timeView, R.attr.siq_chat_message_time_textcolor_operator);
        } else {
            applyCardBackground(this.attachmentView, R.attr.siq_chat_message_backgroundcolor_visitor);
            TextColorUtils.applyTextColor(this.timeView, R.attr.siq_chat_message_time_textcolor_visitor);
        }
        this.downloadButton.setOnClickListener(new OrderItemsList(this, imageLoaderListener));
        enableLinkMovement(this.commentView);
    }

    @Override
    public void bind(ChatSession chatSession, Message feed) {
        super.bind(chatSession, feed);
        // The maximum bubble width is read again on each bind rather than fixed once in the
        // constructor.
        this.attachmentView.setMaxWidth(getMaxBubbleWidth());
        File attachmentFile;
        this.message = feed;
        this.session = chatSession;
        this.commentView.setVisibility(View.GONE);
        Message.Attachment attachment = feed.getAttachment();
        this.nameView.setText(attachment.getFileName());
        // The size reaches the formatter as the decimal string of attachment.getSize().
        this.sizeView.setText(ChatUtils.formatFileSize(this.attachmentView.getContext(), String.valueOf(attachment.getSize())));
        Context context = this.fileExtView.getContext();
        String extension = null;
        String fileName = attachment.getFileName();
        try {
            // An extension exists only when the name has a dot that is not its first character:
            // for "report.pdf" the last dot is at index 6 and "pdf" is shown, while ".env" (dot at
            // 0) and "notes" (no dot) get none.
            if ((fileName.lastIndexOf(".") == -1 || fileName.lastIndexOf(".") == 0) ? false : true) {
                extension = fileName.substring(fileName.lastIndexOf(".") + 1);
            }
        } catch (Exception exception) {
            ThreadPoolExecutor executor = ChatUtils.executor;
            boolean debug = DebugFlags.enabled;
        }
        TextView textView = this.fileExtView;
        // A null or empty extension falls back to the localized default extension string; this
        // includes "archive.", whose text after the last dot is empty.
        if (TextUtils.isEmpty(extension)) {
            extension = context.getString(R.string.livechat_messages_file_defaultextn);
        }
        textView.setText(extension);
        String formattedTime = feed.getFormattedTime();
        // Stays empty unless the branch for a Sent message without a local copy builds the
        // download URL.
        String downloadUrl = "";
        // Any non-null comment, even an empty string, selects the flex layout with the comment
        // shown; null selects the status layout.
        if (feed.getComment() != null) {
            this.statusLayout.setVisibility(View.GONE);
            this.flexLayout.setVisibility(View.VISIBLE);
            // With a comment, the file area is padded 10dp on all four sides; the no-comment
            // branch uses 0 for the bottom.
            this.fileParent.setPadding(UiUtils.dpToPx(10.0f), UiUtils.dpToPx(10.0f), UiUtils.dpToPx(10.0f), UiUtils.dpToPx(10.0f));
            this.commentView.setVisibility(View.VISIBLE);
            TextView textView2 = this.commentView;
            String comment = feed.getComment();
            boolean isOperator = this.isOperatorSide;
            Intrinsics.checkNotNullParameter(textView2, "textView");
            if (comment != null) {
                Context context2 = LongClickBinder.bindLongClick(textView2, 0);
                int color;
                // The colour passed to linking is the link colour for operator messages and the
                // visitor text colour otherwise.
                if (isOperator) {
                    color = ThemeUtils.resolveColor(context2, R.attr.siq_chat_message_linkcolor);
                } else {
                    color = ThemeUtils.resolveColor(context2, R.attr.siq_chat_message_textcolor_visitor);
                }
                // The comment is formatted, parsed as markdown, then copied into a
                // SpannableStringBuilder so more spans can be added before it is set on the view.
                CharSequence markdown = MarkdownParser.getInstance().parse(ChatUtils.formatMessage(comment));
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(markdown);
                Context context3 = textView2.getContext();
                // Only operator comments get the bullet, link and quote styling pass; visitor
                // comments go straight to linking.
                if (isOperator) {
                    MessageTextBinder.bindMessageText(context3, R.attr.siq_chat_message_bulletcolor, context3, spannableBuilder, ThemeUtils.resolveColor(context3, R.attr.siq_chat_message_linkcolor), ThemeUtils.resolveColor(context3, R.attr.siq_chat_message_quotecolor), false, spannableBuilder, "________________");
                }
                LinkifyTextBinder.setLinkedText(textView2, spannableBuilder, textView2, 7, color);
            }
            this.flexTimeView.setText(formattedTime);
            // In the operator palette with a comment, every icon, stroke, separator and text
            // colour uses the operator_with_comment attributes, and the time uses the operator
            // time colour.
            if (this.isOperatorSide) {
                CircularProgressView circularProgressView = this.progressView;
                circularProgressView.setColor(ThemeUtils.resolveColor(circularProgressView.getContext(), R.attr.siq_chat_file_action_icon_color_operator_with_comment));
                ImageView imageView = this.iconView;
                imageView.setImageDrawable(ChatUtils.getTintedDrawable(imageView.getContext(), R.drawable.salesiq_message_file, ThemeUtils.resolveColor(this.iconView.getContext(), R.attr.siq_chat_file_action_icon_color_operator_with_comment)));
                RelativeLayout relativeLayout = this.iconParent;
                relativeLayout.setBackground(ThemeUtils.createStrokeDrawable(1, ThemeUtils.resolveColor(relativeLayout.getContext(), R.attr.siq_chat_file_action_icon_background_color_operator_with_comment)));
                ImageView imageView2 = this.actionIcon;
                imageView2.setColorFilter(ThemeUtils.resolveColor(imageView2.getContext(), R.attr.siq_chat_file_action_icon_color_operator_with_comment));
                this.dotSeparator.setBackground(ThemeUtils.createStrokeDrawable(1, ThemeUtils.resolveColor(this.nameView.getContext(), R.attr.siq_chat_file_separator_color_operator_with_comment)));
                this.fileExtView.setTextColor(ThemeUtils.resolveColor(this.nameView.getContext(), R.attr.siq_chat_file_type_text_color_operator_with_comment));
                this.flexTimeView.setTextColor(ThemeUtils.resolveColor(this.nameView.getContext(), R.attr.siq_chat_message_time_textcolor_operator));
                RelativeLayout relativeLayout2 = this.downloadButton;
                relativeLayout2.setBackground(ThemeUtils.createStrokeDrawable(1, ThemeUtils.resolveColor(relativeLayout2.getContext(), R.attr.siq_chat_file_action_icon_background_color_operator_with_comment)));
                TextColorUtils.applyTextColor(this.commentView, 16842806);
                this.sizeView.setTextColor(ThemeUtils.resolveColor(this.nameView.getContext(), R.attr.siq_chat_file_size_text_color_operator_with_comment));
                TextColorUtils.applyTextColor(this.nameView, R.attr.siq_chat_file_name_text_color_operator_with_comment);
            } else {
                CircularProgressView circularProgressView2 = this.progressView;
                circularProgressView2.setColor(ThemeUtils.resolveColor(circularProgressView2.getContext(), R.attr.siq_chat_file_action_icon_color_visitor_with_comment));
                ImageView imageView3 = this.iconView;
                imageView3.setImageDrawable(ChatUtils.getTintedDrawable(imageView3.getContext(), R.drawable.salesiq_message_file, ThemeUtils.resolveColor(this.iconView.getContext(), R.attr.siq_chat_file_action_icon_color_visitor_with_comment)));
                RelativeLayout relativeLayout3 = this.iconParent;
                relativeLayout3.setBackground(ThemeUtils.createStrokeDrawable(1, ThemeUtils.resolveColor(relativeLayout3.getContext(), R.attr.siq_chat_file_action_icon_background_color_visitor_with_comment)));
                ImageView imageView4 = this.actionIcon;
                imageView4.setColorFilter(ThemeUtils.resolveColor(imageView4.getContext(), R.attr.siq_chat_file_action_icon_color_visitor_with_comment));
                this.dotSeparator.setBackground(ThemeUtils.createStrokeDrawable(1, ThemeUtils.resolveColor(this.nameView.getContext(), R.attr.siq_chat_file_separator_color_visitor_with_comment)));
                this.fileExtView.setTextColor(ThemeUtils.resolveColor(this.nameView.getContext(), R.attr.siq_chat_file_type_text_color_visitor_with_comment));
                this.flexTimeView.setTextColor(ThemeUtils.resolveColor(this.nameView.getContext(), R.attr.siq_chat_message_time_textcolor_visitor));
                RelativeLayout relativeLayout4 = this.downloadButton;
                relativeLayout4.setBackground(ThemeUtils.createStrokeDrawable(1, ThemeUtils.resolveColor(relativeLayout4.getContext(), R.attr.siq_chat_file_action_icon_background_color_visitor_with_comment)));
                TextColorUtils.applyTextColor(this.commentView, R.attr.siq_chat_message_textcolor_visitor);
                this.sizeView.setTextColor(ThemeUtils.resolveColor(this.nameView.getContext(), R.attr.siq_chat_file_size_text_color_visitor_with_comment));
                TextColorUtils.applyTextColor(this.nameView, R.attr.siq_chat_file_name_text_color_visitor_with_comment);
                this.flexStatusIcon.setVisibility(View.VISIBLE);
                setMessageStatusIcon(this.flexStatusIcon, feed.getStatus(), Boolean.TRUE.equals(feed.getReadStatus()));
            }
            // Eight radius values, the first four 10dp and the last four 0, are passed with the
            // theme background colour; read as x/y pairs in Android's usual corner order, only the
            // two top corners of the file area are rounded.
            float radius = UiUtils.dpToPx(10.0f);
            float[] fArr = new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f};
            RelativeLayout relativeLayout5 = this.fileParent;
            ViewBackgroundHelper.setRoundedBackground(relativeLayout5, fArr, null, ThemeUtils.resolveColor(this.attachmentView.getContext(), R.attr.siq_backgroundcolor));
        } else {
            // Without a comment, the flex layout is hidden and the status layout is shown, with
            // its own time view and status icon.
            this.commentView.setVisibility(View.GONE);
            this.flexLayout.setVisibility(View.GONE);
            this.statusLayout.setVisibility(View.VISIBLE);
            // This plain palette uses the attribute set without "_with_comment". Instead of a
            // rounded background, both the status layout and the file area are filled flat with
            // the side's bubble colour.
            if (this.isOperatorSide) {
                CircularProgressView circularProgressView3 = this.progressView;
                circularProgressView3.setColor(ThemeUtils.resolveColor(circularProgressView3.getContext(), R.attr.siq_chat_file_actioniconcolor_operator));
                ImageView imageView6 = this.iconView;
                imageView6.setImageDrawable(ChatUtils.getTintedDrawable(imageView6.getContext(), R.drawable.salesiq_message_file, ThemeUtils.resolveColor(this.iconView.getContext(), R.attr.siq_chat_file_actioniconcolor_operator)));
                RelativeLayout relativeLayout6 = this.iconParent;
                relativeLayout6.setBackground(ThemeUtils.createStrokeDrawable(1, ThemeUtils.resolveColor(relativeLayout6.getContext(), R.attr.siq_chat_file_actionicon_backgroundcolor_operator)));
                ImageView imageView7 = this.actionIcon;
                imageView7.setColorFilter(ThemeUtils.resolveColor(imageView7.getContext(), R.attr.siq_chat_file_actioniconcolor_operator));
                this.dotSeparator.setBackground(ThemeUtils.createStrokeDrawable(1, ThemeUtils.resolveColor(this.nameView.getContext(), R.attr.siq_chat_file_separatorcolor_operator)));
                this.fileExtView.setTextColor(ThemeUtils.resolveColor(this.nameView.getContext(), R.attr.siq_chat_filetype_textcolor_operator));
                RelativeLayout relativeLayout7 = this.downloadButton;
                relativeLayout7.setBackground(ThemeUtils.createStrokeDrawable(1, ThemeUtils.resolveColor(relativeLayout7.getContext(), R.attr.siq_chat_file_actionicon_backgroundcolor_operator)));
                this.sizeView.setTextColor(ThemeUtils.resolveColor(this.nameView.getContext(), R.attr.siq_chat_filesize_textcolor_operator));
                TextColorUtils.applyTextColor(this.nameView, R.attr.siq_chat_filename_textcolor_operator);
                ConstraintLayout constraintLayout = this.statusLayout;
                constraintLayout.setBackgroundColor(ThemeUtils.resolveColor(constraintLayout.getContext(), R.attr.siq_chat_message_backgroundcolor_operator));
                RelativeLayout relativeLayout8 = this.fileParent;
                relativeLayout8.setBackgroundColor(ThemeUtils.resolveColor(relativeLayout8.getContext(), R.attr.siq_chat_message_backgroundcolor_operator));
            } else {
                CircularProgressView circularProgressView4 = this.progressView;
                circularProgressView4.setColor(ThemeUtils.resolveColor(circularProgressView4.getContext(), R.attr.siq_chat_file_actioniconcolor_visitor));
                ImageView imageView8 = this.iconView;
                imageView8.setImageDrawable(ChatUtils.getTintedDrawable(imageView8.getContext(), R.drawable.salesiq_message_file, ThemeUtils.resolveColor(this.iconView.getContext(), R.attr.siq_chat_file_actioniconcolor_visitor)));
                RelativeLayout relativeLayout9 = this.iconParent;
                relativeLayout9.setBackground(ThemeUtils.createStrokeDrawable(1, ThemeUtils.resolveColor(relativeLayout9.getContext(), R.attr.siq_chat_file_actionicon_backgroundcolor_visitor)));
                ImageView imageView9 = this.actionIcon;
                imageView9.setColorFilter(ThemeUtils.resolveColor(imageView9.getContext(), R.attr.siq_chat_file_actioniconcolor_visitor));
                this.dotSeparator.setBackground(ThemeUtils.createStrokeDrawable(1, ThemeUtils.resolveColor(this.nameView.getContext(), R.attr.siq_chat_file_separatorcolor_visitor)));
                this.fileExtView.setTextColor(ThemeUtils.resolveColor(this.nameView.getContext(), R.attr.siq_chat_filetype_textcolor_visitor));
                RelativeLayout relativeLayout10 = this.downloadButton;
                relativeLayout10.setBackground(ThemeUtils.createStrokeDrawable(1, ThemeUtils.resolveColor(relativeLayout10.getContext(), R.attr.siq_chat_file_actionicon_backgroundcolor_visitor)));
                this.sizeView.setTextColor(ThemeUtils.resolveColor(this.nameView.getContext(), R.attr.siq_chat_filesize_textcolor_visitor));
                TextColorUtils.applyTextColor(this.nameView, R.attr.siq_chat_filename_textcolor_visitor);
                ConstraintLayout constraintLayout2 = this.statusLayout;
                constraintLayout2.setBackgroundColor(ThemeUtils.resolveColor(constraintLayout2.getContext(), R.attr.siq_chat_message_backgroundcolor_visitor));
                RelativeLayout relativeLayout11 = this.fileParent;
                relativeLayout11.setBackgroundColor(ThemeUtils.resolveColor(relativeLayout11.getContext(), R.attr.siq_chat_message_backgroundcolor_visitor));
            }
            // Here the bottom padding is 0, where the comment layout uses 10dp.
            this.fileParent.setPadding(UiUtils.dpToPx(10.0f), UiUtils.dpToPx(10.0f), UiUtils.dpToPx(10.0f), 0);
            this.timeView.setText(formattedTime);
            // The status icon is made visible only for visitor messages; bind does not touch its
            // visibility for operator messages.
            if (!this.isOperatorSide) {
                this.statusIcon.setVisibility(View.VISIBLE);
                setMessageStatusIcon(this.statusIcon, feed.getStatus(), Boolean.TRUE.equals(feed.getReadStatus()));
            }
        }
        // Sent messages get open or download controls; Sending, Uploading and Failure get cancel
        // or resend controls.
        if (feed.getStatus() == Message.MessageStatus.Sent) {
            boolean newName = false;
            // Without extras or a stored local path, there is no local copy to consider.
            if (feed.getExtras() == null || feed.getExtras().getLocalFilePath() == null) {
                attachmentFile = null;
            } else {
                attachmentFile = new File(feed.getExtras().getLocalFilePath());
            }
            // The local copy is used only if the file exists and the recorded local size is at
            // least the attachment size; for example, a recorded 400 of 1000 bytes still takes the
            // download path. The recorded size is compared, not the file's length on disk.
            if (attachmentFile != null && attachmentFile.exists() && feed.getExtras().getLocalFileSize() >= attachment.getSize()) {
                newName = true;
            }
            // A fully stored local copy opens directly; otherwise the file is offered for download
            if (newName) {
                this.downloadButton.setVisibility(View.GONE);
                this.iconParent.setVisibility(View.VISIBLE);
                DrawableUtils.applyDrawable(this.actionIcon, R.drawable.salesiq_fileicon);
                this.fileParent.setOnClickListener(new OrderItemsList(this, attachmentFile));
            } else {
                try {
                    // The URL is the base URL plus "/visitor/v2/<portal
                    // id>/conversations/<conversation id>/download", followed by url, file_size
                    // and file_name query parameters. Only the file name is UTF-8 form-encoded, so
                    // "my file.pdf" becomes "my+file.pdf". If a step throws, downloadUrl keeps
                    // what was appended before it.
                    downloadUrl = ServerConfig.getBaseUrl() + String.format("/visitor/v2/%1$s/conversations/%2$s/download", ChatUtils.getPortalId(), chatSession.conversationId);
                    downloadUrl = downloadUrl + "?url=" + attachment.getUrl() + "&file_size=" + attachment.getSize();
                    downloadUrl = downloadUrl + "&file_name=" + URLEncoder.encode(attachment.getFileName(), "UTF-8");
                } catch (Exception e) {
                    ThreadPoolExecutor executor = ChatUtils.executor;
                    boolean debug = DebugFlags.enabled;
                }
                this.downloadButton.setVisibility(View.VISIBLE);
                this.iconParent.setVisibility(View.GONE);
                // While the cache reports a download for this message id, the cancel icon and an
                // indeterminate spinner are shown. The file area's click listener is removed, so
                // tapping it does nothing until the holder is bound again.
                if (AttachmentCache.getInstance().isDownloading(feed.getMessageId())) {
                    this.actionIcon.setImageResource(R.drawable.salesiq_vector_cancel_light);
                    this.progressView.setVisibility(View.VISIBLE);
                    // setIndeterminate is called only when the view is not already indeterminate.
                    if (!this.progressView.indeterminate) {
                        this.progressView.setIndeterminate(true);
                    }
                    this.fileParent.setOnClickListener(null);
                } else {
                    this.actionIcon.setImageResource(R.drawable.salesiq_download_arrow);
                    this.progressView.setVisibility(View.GONE);
                    // Otherwise tapping the file area goes to DownloadClickListener, which gets
                    // the built URL, the message, the attachment and the session.
                    this.fileParent.setOnClickListener(new DownloadClickListener(this, feed, downloadUrl, attachment, chatSession));
                }
            }
        } else if (feed.getStatus() == Message.MessageStatus.Sending || feed.getStatus() == Message.MessageStatus.Uploading || feed.getStatus() == Message.MessageStatus.Failure) {
            this.fileParent.setOnClickListener(null);
            this.downloadButton.setVisibility(View.VISIBLE);
            this.iconParent.setVisibility(View.GONE);
            // Failure hides the status icon and spinner and shows the resend icon; Sending and
            // Uploading show the cancel icon with an indeterminate spinner.
            if (feed.getStatus() == Message.MessageStatus.Failure) {
                this.statusIcon.setVisibility(View.GONE);
                this.actionIcon.setImageResource(R.drawable.salesiq_vector_resend);
                this.progressView.setVisibility(View.GONE);
            } else {
                this.actionIcon.setImageResource(R.drawable.salesiq_vector_cancel_light);
                this.progressView.setVisibility(View.VISIBLE);
                this.iconParent.setVisibility(View.GONE);
                if (!this.progressView.indeterminate) {
                    this.progressView.setIndeterminate(true);
                }
            }
        }
    }
}

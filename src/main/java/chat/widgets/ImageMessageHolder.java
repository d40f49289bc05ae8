/*
 * Renders an image or video attachment message in a chat bubble and switches it between preview,
 * download, in-progress and failed states. The constructor looks up each child view once, fixes
 * the bubble width and sets colours by whether the holder is on the operator side. bind resets the
 * overlays, picks the attachment icon and the time/status row, then chooses a state from the
 * message status, the size of the locally stored file and whether AttachmentCache reports a
 * running download. Clicks go to the ImageLoaderListener given to the constructor, either directly
 * or through the listener objects attached to actionView and imageParent.
 */
package chat.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tokoko.and.R;
import com.zoho.livechat.android.ui.customviews.CircularProgressView;

import kotlin.jvm.internal.Intrinsics;
import app.chat2.ViewContextHelper;
import app.chat2.LinkifyTextBinder;
import app.chat2.MessageTextBinder;
import app.orders.OrderItemsList;
import app.orders.ActionClickListener2;
import androidx.core.content.res.ResourcesCompat;
import chat2.ServerConfig;
import app.conversation.ChatSession;
import app.attachments.AttachmentCache;
import app.adapters.DrawableUtils;
import app.imageloader.ImageLoader;
import app.listener.ImageLoaderListener;
import app.markdown.MarkdownParser;
import app.message.Message;
import app.message.Message.MessageStatus;
import app.message.Message.MessageType;
import app.dispatch.TextColorUtils;
import app.ui.UiUtils;
import app.articles.ChatUtils;
import app.articles.DebugFlags;
import app.articles.ThemeUtils;
import app.ui.util.ViewBackgroundHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.concurrent.ThreadPoolExecutor;

public class ImageMessageHolder extends MessageViewHolder {


    /**
     * Flags value passed to Base64.decode for the blur thumbnail; 0 is Base64.DEFAULT on Android.
     */
    public static final int DEFAULT_FLAGS = 0;


    /**
     * Its click listener is set once in the constructor and receives this holder and
     * messageHandler.
     */
    public RelativeLayout actionView;

    /**
     * Centre overlay that holds actionIcon and progressView. It is hidden at the start of every
     * bind and shown again only for the play, download, progress or failed states.
     */
    public final RelativeLayout middleView;

    public final ImageView actionIcon;

    /**
     * Rounded, tinted overlay. It is shown only while a Sent attachment is not fully stored on the
     * device.
     */
    public final View blurView;

    public final TextView commentView;

    public final CircularProgressView progressView;

    public final ImageView imageView;

    public final RelativeLayout imageParent;

    /**
     * May be null; the preview click handler checks it before forwarding.
     */
    public final ImageLoaderListener messageHandler;

    /**
     * Time and status row used only when the message has a comment. Otherwise statusParent, with
     * statusTimeView and statusIcon, is shown instead, so exactly one of the two rows is visible
     * after bind.
     */
    public ConstraintLayout flexLayout;
    public ImageView flexStatusIcon;
    public TextView flexTimeView;

    public final ImageView statusIcon;
    public final ConstraintLayout statusParent;

    public final RelativeLayout detailParent;
    public final ImageView attachmentIcon;
    public final TextView detailText;
    public final TextView statusTimeView;
    /**
     * Message and chat from the latest bind call.
     */
    public Message currentMessage;
    public ChatSession currentChat;

    public ImageMessageHolder(View itemView, boolean isOperatorSide, ImageLoaderListener messageHandler) {
        super(itemView, isOperatorSide);
        this.messageHandler = messageHandler;
        LinearLayout parentLayout = itemView.findViewById(R.id.siq_msg_img_view);
        ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) parentLayout.getLayoutParams();
        // The bubble is set to exactly the maximum bubble width with wrap-content height, so the
        // image and comment lay out inside that fixed width.
        constraintLayoutParams.width = getMaxBubbleWidth();
        constraintLayoutParams.height =  ViewGroup.LayoutParams.WRAP_CONTENT;

        parentLayout.setLayoutParams(constraintLayoutParams);
        CardView cardView = itemView.findViewById(R.id.siq_bg_card_view);
        imageParent = itemView.findViewById(R.id.siq_imageparent);
        imageView = itemView.findViewById(R.id.siq_msg_att_img);
        blurView = itemView.findViewById(R.id.siq_msg_att_img_blur);
        // The overlay and the image both use a 12dp corner radius, so the blur overlay lines up
        // with the image's rounded outline.
        ViewBackgroundHelper.setRoundedBackground(blurView,null, UiUtils.dpToPx(12.0f),ResourcesCompat.getColor(blurView.getResources(), R.color.siq_image_message_blur_view_background_color, blurView.getContext().getTheme()));
        Integer num = UiUtils.dpToPx(12.0f);
        // Fails immediately if the layout has no view with the image id.
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ViewBackgroundHelper.setBackgroundWithOutline(imageView, null, num, null, true);
        middleView = itemView.findViewById(R.id.siq_msg_att_img_middleview);
        actionView =  itemView.findViewById(R.id.siq_imgactionview);
        progressView =  itemView.findViewById(R.id.siq_img_progressbar);
        actionIcon =  itemView.findViewById(R.id.siq_imgactionimage);
        commentView =  itemView.findViewById(R.id.siq_img_comment);
        // Operator and visitor bubbles differ only in these four colours. The comment uses the
        // theme's primary or inverse primary text colour, depending on the side.
        if (isOperatorSide) {
            cardView.setCardBackgroundColor(ThemeUtils.getAttrColor(cardView.getContext(), R.attr.siq_chat_image_bordercolor_operator));
            actionIcon.setColorFilter(ThemeUtils.getAttrColor(actionIcon.getContext(), R.attr.siq_chat_image_actioniconcolor_operator));
            progressView.setColor(ThemeUtils.getAttrColor(progressView.getContext(), R.attr.siq_chat_image_actioniconcolor_operator));
            commentView.setTextColor(ThemeUtils.getAttrColor(commentView.getContext(),android.R.attr.textColorPrimary));
        } else {
            cardView.setCardBackgroundColor(ThemeUtils.getAttrColor(cardView.getContext(), R.attr.siq_chat_image_bordercolor_visitor));
            actionIcon.setColorFilter(ThemeUtils.getAttrColor(actionIcon.getContext(), R.attr.siq_chat_image_actioniconcolor_visitor));
            progressView.setColor(ThemeUtils.getAttrColor(progressView.getContext(), R.attr.siq_chat_image_actioniconcolor_visitor));
            commentView.setTextColor(ThemeUtils.getAttrColor(commentView.getContext(),  android.R.attr.textColorPrimaryInverse));
        }
        // Makes links in the comment text clickable.
        enableLinkMovement(commentView);
        commentView.setTypeface(UiUtils.regularTypeface);
        detailParent =  itemView.findViewById(R.id.siq_attachment_detail_parent);
        attachmentIcon =  itemView.findViewById(R.id.siq_attachment_icon);
        attachmentIcon.setColorFilter(ThemeUtils.getAttrColor(attachmentIcon.getContext(), R.attr.siq_chat_attachment_detailView_textcolor));
        detailText =  itemView.findViewById(R.id.siq_attachment_detail_text);
        TextColorUtils.applyTextColor(detailText,R.attr.siq_chat_attachment_detailView_textcolor);
        detailText.setTypeface(UiUtils.regularTypeface);
        statusParent =  itemView.findViewById(R.id.siq_image_status_parent);
        statusIcon =  itemView.findViewById(R.id.siq_image_status_icon);
        statusTimeView =  itemView.findViewById(R.id.siq_image_timeView);
        TextColorUtils.applyTextColor(statusTimeView,R.attr.siq_chat_attachment_detailView_textcolor);
        statusTimeView.setTypeface(UiUtils.regularTypeface);
        flexLayout =  itemView.findViewById(R.id.msg_flex_layout);
        flexStatusIcon =  itemView.findViewById(R.id.siq_image_flex_status_icon);
        flexTimeView =  itemView.findViewById(R.id.siq_image_flex_timetextview);
        // Wired once here. bind replaces only the listener on imageParent.
        actionView.setOnClickListener(new OrderItemsList(this, messageHandler));
    }

    @Override
    public void bind(ChatSession chat2, final Message message) {
        // Holders are recycled, so every visibility below is set explicitly. Overlays are reset
        // first, then the icon, then the time row, and last the attachment state, which may show
        // middleView, blurView or progressView again.
        super.bind(chat2, message);
        this.currentMessage = message;
        this.currentChat = chat2;
        this.commentView.setVisibility(View.GONE);
        this.blurView.setVisibility(View.GONE);
        this.progressView.setVisibility(View.GONE);
        this.middleView.setVisibility(View.GONE);
        this.detailParent.setVisibility(View.VISIBLE);
        detailParent.setVisibility(View.VISIBLE);
        // Video takes priority over GIF. A GIF is detected by the substring "gif" anywhere in the
        // attachment content: for example, content "image/gif" gets the GIF icon and anything else
        // gets the image icon.
        if (message.getMessageType() == MessageType.Video) {
            DrawableUtils.applyDrawable(attachmentIcon,R.drawable.salesiq_vector_video);
        } else if(message.getAttachment() != null && message.getAttachment().getContent() != null && message.getAttachment().getContent().contains("gif")) {
            DrawableUtils.applyDrawable(attachmentIcon,R.drawable.ic_gif_box_black);
        } else {
            DrawableUtils.applyDrawable(attachmentIcon,R.drawable.salesiq_vector_image);
        }

        // Operator messages show no delivery status. Visitor messages show sent/read state, and
        // the status icon is hidden again when the status is Failure.
        if (isOperatorSide) {
            statusIcon.setVisibility(View.GONE);
            flexStatusIcon.setVisibility(View.GONE);
            TextColorUtils.applyTextColor(flexTimeView,R.attr.siq_chat_message_time_textcolor_operator);
        } else {
            statusIcon.setVisibility(View.VISIBLE);
            TextColorUtils.applyTextColor(flexTimeView,R.attr.siq_chat_message_time_textcolor_visitor);
            flexStatusIcon.setVisibility(View.VISIBLE);
            setMessageStatusIcon(statusIcon, message.getStatus(),Boolean.TRUE.equals(message.getReadStatus()));
            if (message.getStatus() == MessageStatus.Failure) {
                statusIcon.setVisibility(View.GONE);
            }
        }

        String formattedTime = message.getFormattedTime();
        // A comment counts only when the message also has an attachment. In that case the time
        // moves into flexLayout under the comment text.
        boolean isCommentAvailable = (message.getAttachment() == null || message.getComment() == null) ? false : true;
        if (isCommentAvailable) {
            statusParent.setVisibility(View.GONE);
            flexLayout.setVisibility(View.VISIBLE);
            this.commentView.setVisibility(View.VISIBLE);
            // formats the comment with markdown and links
            TextView textView = this.commentView;
            String comment = message.getComment();
            boolean isOperator = this.isOperatorSide;
            Intrinsics.checkNotNullParameter(textView, "textView");
            if (comment != null) {
                Context context = ViewContextHelper.getContext(textView, 0);
                // Operator comments use the link colour and visitor comments use the visitor text
                // colour; the value is passed to LinkifyTextBinder.
                int textColor = isOperator ? ThemeUtils.getAttrColor(context, R.attr.siq_chat_message_linkcolor) : ThemeUtils.getAttrColor(context, R.attr.siq_chat_message_textcolor_visitor);
                SpannableStringBuilder builder = new SpannableStringBuilder(MarkdownParser.getInstance().parse(ChatUtils.formatText(comment)));
                Context viewContext = textView.getContext();
                // Extra span styling with bullet, link and quote colours is applied only to
                // operator comments.
                if (isOperator) {
                    MessageTextBinder.bindMessageText(viewContext, R.attr.siq_chat_message_bulletcolor, viewContext, builder, ThemeUtils.getAttrColor(viewContext, R.attr.siq_chat_message_linkcolor), ThemeUtils.getAttrColor(viewContext, R.attr.siq_chat_message_quotecolor), false, builder, "________________");
                }
                LinkifyTextBinder.setLinkedText(textView, builder, textView, 7, textColor);
            }
            // The text colour is applied again here, replacing the colour set in the constructor.
            if (isOperatorSide) {
                TextColorUtils.applyTextColor(this.commentView,android.R.attr.textColorPrimary);
                flexStatusIcon.setVisibility(View.GONE);
            } else {
                flexStatusIcon.setVisibility(View.VISIBLE);
                TextColorUtils.applyTextColor(this.commentView,R.attr.siq_chat_message_textcolor_visitor);
                setMessageStatusIcon(flexStatusIcon, message.getStatus(),Boolean.TRUE.equals(message.getReadStatus()));
                if (message.getStatus() == MessageStatus.Failure) {
                    flexStatusIcon.setVisibility(View.GONE);
                }
            }
            this.flexTimeView.setText(formattedTime);
        } else {
            statusParent.setVisibility(View.VISIBLE);
            flexLayout.setVisibility(View.GONE);
            this.commentView.setVisibility(View.GONE);
            this.statusTimeView.setText(formattedTime);
            if (isOperatorSide) {
                statusIcon.setVisibility(View.GONE);
            } else {
                statusIcon.setVisibility(View.VISIBLE);
                setMessageStatusIcon(statusIcon, message.getStatus(),Boolean.TRUE.equals(message.getReadStatus()));
                if (message.getStatus() == MessageStatus.Failure) {
                    statusIcon.setVisibility(View.GONE);
                }
            }
        }
        if (message.getAttachment() != null) {
            // The raw attachment size is turned into a string and formatted by ChatUtils. For a
            // complete video it is later replaced by the duration text.
            detailText.setText(ChatUtils.formatFileSize(detailParent.getContext(),message.getAttachment().getSize()+""));
        }
        // fileSize stays 0 unless a local path is recorded, the file exists and the recorded local
        // size is positive. Only then is the local copy loaded into imageView.
        File localFile = null;
        long fileSize = 0;
        Message.Extras extras = message.getExtras();
        if (extras != null) {
            long localFileSize = extras.getLocalFileSize();
            if (extras.getLocalFilePath() != null) {
                localFile = new File(extras.getLocalFilePath());
            }
            if (localFile != null && localFile.exists() && localFileSize > 0) {
                ImageLoader.loadImageWithCache(imageView,localFile,null,false,false,null,null,null,10.0F);
                fileSize = localFileSize;
            }
        }
        detailParent.setVisibility(View.VISIBLE);
        String downloadUrl = "";
        // There are three states: Sent and fully stored locally (preview), Sent but not fully
        // stored (blur plus download or spinner), and anything else (still sending or failed).
        // Completeness means fileSize >= the attachment size. For example, a local size of 2048
        // against an attachment size of 2048 shows the preview, while 1024 against 2048 shows the
        // download state.
        if (message.getStatus() == MessageStatus.Sent && message.getAttachment() != null) {
            if (fileSize >= message.getAttachment().getSize()) {
                // A complete video gets a play icon, and the details row shows its duration. If
                // reading the duration throws, the size text stays.
                if (message.getMessageType() == MessageType.Video) {
                    middleView.setVisibility(View.VISIBLE);
                    actionIcon.setVisibility(View.VISIBLE);
                    actionIcon.setImageResource(R.drawable.salesiq_vector_play);
                    actionIcon.setPadding(0,0,0,0);
                    try {
                        detailText.setText(extras.getMediaDurationText());
                    } catch (Exception e) {
                        if(DebugFlags.enabled) {
                        }
                    }
                } else {
                    // A complete image shows no overlay icon and no details row.
                    actionIcon.setVisibility(View.GONE);
                    detailParent.setVisibility(View.GONE);
                }
                // Copied to a final local so the click listener can use it. A tap sends a video's
                // stored file to onFileSaved and passes an image with its message to
                // onImageViewBound.
                File finalFilePath = localFile;
                imageParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageMessageHolder imageMessageHolder1 = ImageMessageHolder.this;
                        if (imageMessageHolder1.messageHandler != null) {
                            Rect globalRect = new Rect();
                            imageParent.getGlobalVisibleRect(globalRect);
                            if(message.getMessageType() == MessageType.Video) {
                                messageHandler.onFileSaved(finalFilePath);
                            } else {
                                imageMessageHolder1.messageHandler.onImageViewBound(imageView,message);
                            }
                        }
                    }
                });
            } else {
                blurView.setVisibility(View.VISIBLE);
                middleView.setVisibility(View.VISIBLE);
                actionIcon.setVisibility(View.VISIBLE);
                Message.Attachment attachment = message.getAttachment();
                try {
                    // Builds the download address from the base URL, the portal id and the
                    // conversation id. It then appends url and file_size, plus file_name
                    // URL-encoded as UTF-8.
                    downloadUrl = ServerConfig.getBaseUrl() + String.format("/visitor/v2/%1$s/conversations/%2$s/download", ChatUtils.getPortalId(), chat2.conversationId);
                    downloadUrl += "?url="+attachment.getUrl()+"&file_size="+attachment.getSize();
                    downloadUrl += "&file_name=" + URLEncoder.encode(attachment.getFileName(), "UTF-8");
                } catch (Exception e) {
                    ThreadPoolExecutor executor = ChatUtils.executor;
                    boolean debug = DebugFlags.enabled;
                }
                // A base64 blur thumbnail, when present, is decoded and shown under the overlay.
                // Without one, the image is cleared only when no local copy was loaded, so a
                // partially stored image stays visible.
                if (message.getAttachment().getBlurImage() != null) {
                    byte[] decode = Base64.decode(message.getAttachment().getBlurImage(), DEFAULT_FLAGS);
                    WeakReference weakReference = new WeakReference(BitmapFactory.decodeByteArray(decode, 0, decode.length));
                    imageView.setImageBitmap((Bitmap) weakReference.get());
                } else if (fileSize == 0) {
                    imageView.setImageDrawable(null);
                }
                // If a download is already running for this message id, the spinner shows and taps
                // are disabled. Otherwise the download arrow shows, and a tap hands the message,
                // URL and chat to ActionClickListener2.
                if (AttachmentCache.getInstance().isDownloading(message.getMessageId())) {
                    showProgress(true);
                    imageParent.setOnClickListener(null);
                    } else {
                    this.progressView.setVisibility(View.GONE);
                    this.actionIcon.setImageResource(R.drawable.salesiq_download_arrow);
                    this.actionIcon.setPadding(0, 0, 0, 0);
                    imageParent.setOnClickListener(new ActionClickListener2(this, message, downloadUrl, chat2));
                }
            }
        } else {
            // Not yet Sent: no blur and no tap action. actionIcon shows resend on Failure, or the
            // cancel icon with the spinner otherwise.
            this.blurView.setVisibility(View.GONE);
            this.middleView.setVisibility(View.VISIBLE);
            imageParent.setOnClickListener(null);
            this.actionIcon.setVisibility(View.VISIBLE);
            if (message.getStatus() == MessageStatus.Failure) {
                showFailed();
            } else {
                showProgress(true);
            }
        }
    }


    /**
     * Both status icons get the sending drawable, actionIcon shows resend with 4dp padding, and
     * the spinner is hidden. It does not change the visibility of actionIcon or middleView, so
     * bind shows those before calling it.
     */
    public final void showFailed() {
        this.statusIcon.setImageResource(R.drawable.salesiq_sending);
        this.flexStatusIcon.setImageResource(R.drawable.salesiq_sending);
        this.actionIcon.setImageResource(R.drawable.salesiq_vector_resend);
        int a = UiUtils.dpToPx(4.0f);
        this.actionIcon.setPadding(a, a, a, a);
        this.progressView.setVisibility(View.GONE);
    }

    /**
     * Shows the cancel icon with 4dp padding and the progress view. With z true it switches to
     * indeterminate mode unless circularProgressView.indeterminate is already true. Every call here passes
     * true.
     */
    public final void showProgress(boolean z) {
        this.actionIcon.setImageResource(R.drawable.salesiq_vector_cancel_light);
        int a = UiUtils.dpToPx(4.0f);
        this.actionIcon.setPadding(a, a, a, a);
        this.progressView.setVisibility(View.VISIBLE);
        if (z) {
            CircularProgressView circularProgressView = this.progressView;
            if (!circularProgressView.indeterminate) {
                circularProgressView.setIndeterminate(true);
            }
        }
    }

}

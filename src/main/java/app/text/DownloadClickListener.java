package app.text;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.articles.ChatUtils;
import app.articles.FileUtils;
import app.attachments.AttachmentCache;
import app.conversation.ChatSession;
import app.message.Message;
import chat.widgets.MessageViewHolder;
import kotlin.jvm.functions.Function4;

/**
 * Two click listeners in one class, picked by kind. Kind 0: the submit button of the
 * terms-of-payment limit dialog (Utility.showPaymentLimitDialog): hands the limit and markup
 * fields, the dialog and the no-markup box to the caller's action. Kind 1: the file area of a help
 * chat's file row (chat.widgets.AttachmentMessageViewHolder) whose file is not on the device:
 * downloads it from the row's link, and the row shows the download running.
 */
public final class DownloadClickListener implements View.OnClickListener {
    public final int kind;
    public final Function4<AppCompatEditText, AppCompatEditText, AlertDialog, MaterialCheckBox, ?> action;
    public final AppCompatEditText priceLimit;
    public final AppCompatEditText markup;
    public final AlertDialog dialog;
    public final MaterialCheckBox noMarkup;
    public final MessageViewHolder holder;
    public final Message message;
    public final String url;
    public final Message.Attachment attachment;
    public final ChatSession session;

    @SuppressWarnings("unchecked")
    public DownloadClickListener(Function4<?, ?, ?, ?, ?> action, AppCompatEditText priceLimit,
            AppCompatEditText markup, AlertDialog dialog, MaterialCheckBox noMarkup) {
        this.kind = 0;
        this.action = (Function4<AppCompatEditText, AppCompatEditText, AlertDialog, MaterialCheckBox, ?>) action;
        this.priceLimit = priceLimit;
        this.markup = markup;
        this.dialog = dialog;
        this.noMarkup = noMarkup;
        this.holder = null;
        this.message = null;
        this.url = null;
        this.attachment = null;
        this.session = null;
    }

    public DownloadClickListener(MessageViewHolder holder, Message message, String url,
            Message.Attachment attachment, ChatSession session) {
        this.kind = 1;
        this.action = null;
        this.priceLimit = null;
        this.markup = null;
        this.dialog = null;
        this.noMarkup = null;
        this.holder = holder;
        this.message = message;
        this.url = url;
        this.attachment = attachment;
        this.session = session;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            String messageId = message.getMessageId();
            AttachmentCache.getInstance().download(message.getChatId(), messageId, url,
                    FileUtils.INSTANCE.getFileName(attachment.getFileName(), ChatUtils.getFallbackFileName(messageId)), attachment.getSize());
            // Bound again, the row shows the cancel icon and the spinner while the download runs.
            holder.bind(session, message);
            return;
        }
        action.invoke(priceLimit, markup, dialog, noMarkup);
    }
}

// Stand-in for the live-chat SDK's message list (the SDK is not served by any registry; the copy
// holds its rows but not its list), written from its host ChatFragment: the messages of the chat,
// the visitor's on one side and the operator's on the other on the SDK's base row
// (chat.widgets.MessageViewHolder: sender, date header, send and read status, the suggestions
// under a bot's last message), the operator's files on the SDK's file row
// (chat.widgets.AttachmentMessageViewHolder), and the chat's notices in the middle.
package app.chat2

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.articles.ChatUtils
import app.listener.ImageLoaderListener
import app.markdown.MarkdownParser
import app.message.Message2
import chat.widgets.AttachmentMessageViewHolder
import chat.widgets.MessageViewHolder
import com.tokoko.and.R
import java.io.File

class MessagesAdapter(val fragment: ChatFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var messages: List<Message2> = emptyList()

    /**
     * What the file rows hand on: a file on the device opens in an app that shows its kind. The
     * copy sends no files (it has no uploads), so the steps of an upload have nothing to do.
     */
    val fileListener = object : ImageLoaderListener {
        override fun onFileSaved(file: File) {
            val context = fragment.requireContext()
            val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
            val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
            val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(view, file.name))
        }
        override fun onCacheKeyResolved(cacheKey: String, appliedInput: String) {}
        override fun onHeadersReceived(dataSource: String, mimeType: String) {}
        override fun onImageViewBound(imageView: ImageView, message: Message2) {}
        override fun onLoadCancelled() {}
        override fun onPlaceholderSet(message: Message2, placeholderResId: Int) {}
        override fun onRequestCompleted(message: Message2) {}
        override fun onRequestFailed(message: Message2) {}
        override fun onRequestProgress(message: Message2, read: Int) {}
        override fun onRequestReset() {}
        override fun onRequestStarted(message: Message2) {}
    }

    class NoticeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.siq_msg_text)
    }

    class MessageHolder(view: View, isOperatorSide: Boolean) : MessageViewHolder(view, isOperatorSide) {
        val text: TextView = view.findViewById(R.id.siq_msg_text)
        val time: TextView = view.findViewById(R.id.siq_msg_time)
    }

    override fun getItemCount() = messages.size

    override fun getItemViewType(position: Int): Int {
        val message = messages[position]
        return when {
            message.messageType == Message2.MessageType.InfoMessage -> R.layout.siq_item_msg_info
            // A file row is made for one side; the visitor's side is told by the negative type.
            message.messageType == Message2.MessageType.File && message.attachment != null ->
                if (ChatUtils.isSelfSender(message.sender)) -R.layout.siq_item_msg_attachment else R.layout.siq_item_msg_attachment
            ChatUtils.isSelfSender(message.sender) -> R.layout.siq_item_msg_visitor
            else -> R.layout.siq_item_msg_operator
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(Math.abs(viewType), parent, false)
        if (Math.abs(viewType) == R.layout.siq_item_msg_attachment) {
            return AttachmentMessageViewHolder(view, viewType > 0, fileListener).apply {
                chatActionListener = fragment.chatActionListener
            }
        }
        if (viewType == R.layout.siq_item_msg_info) return NoticeHolder(view)
        return MessageHolder(view, viewType == R.layout.siq_item_msg_operator).apply {
            chatActionListener = fragment.chatActionListener
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]
        if (holder is AttachmentMessageViewHolder) {
            holder.bind(fragment.salesIQChat, message)
            return
        }
        val text = MarkdownParser.getInstance().parse(ChatUtils.formatText(message.message))
        if (holder is NoticeHolder) {
            holder.text.text = text
            return
        }
        holder as MessageHolder
        holder.bind(fragment.salesIQChat, message)
        holder.text.text = text
        holder.time.text = when (message.status) {
            Message2.MessageStatus.Sending, Message2.MessageStatus.Uploading ->
                holder.itemView.context.getString(R.string.siq_message_sending)
            Message2.MessageStatus.Failure -> holder.itemView.context.getString(R.string.siq_message_failed)
            else -> if (message.isRead == true) holder.itemView.context.getString(R.string.siq_message_read, message.formattedTime)
            else message.formattedTime
        }
    }
}

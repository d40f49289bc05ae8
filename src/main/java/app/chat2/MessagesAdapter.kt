// Stand-in for the live-chat SDK's message list (the SDK is not served by any registry; the copy
// holds its rows but not its list), written from its host ChatFragment: the messages of the chat,
// the visitor's on one side and the operator's on the other on the SDK's base row
// (chat.widgets.MessageViewHolder: sender, date header, send and read status, the suggestions
// under a bot's last message), the operator's files on the SDK's file row
// (chat.widgets.AttachmentMessageViewHolder), voice messages on its audio row
// (AudioMessageViewHolder), pictures and videos on its image row (ImageMessageHolder), a bot's
// product, multi-product, article and calendar cards on its card rows (ProductCardHolder,
// MultiProductCardHolder, ArticleCard, CalendarCard), and the chat's notices in the middle.
package app.chat2

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.articles.ChatUtils
import app.listener.ImageLoaderListener
import app.markdown.MarkdownParser
import app.message.Message
import chat.widgets.ArticleCard
import chat.widgets.AttachmentMessageViewHolder
import chat.widgets.AudioMessageViewHolder
import chat.widgets.CalendarCard
import chat.widgets.ImageMessageHolder
import chat.widgets.MessageViewHolder
import chat.widgets.MultiProductCardHolder
import chat.widgets.ProductCardHolder
import com.tokoko.and.R
import java.io.File

class MessagesAdapter(val fragment: ChatFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var messages: List<Message> = emptyList()

    /**
     * What the file rows hand on: a file on the device opens in an app that shows its kind, a
     * downloaded picture in the chat's picture viewer. The copy sends no files (it has no
     * uploads), so the steps of an upload have nothing to do.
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
        override fun onImageViewBound(imageView: ImageView, message: Message) {
            val viewer = ImageViewerFragment().apply { arguments = bundleOf("chat_id" to (message.conversationId ?: message.chatId)) }
            fragment.parentFragmentManager.beginTransaction().add(android.R.id.content, viewer).addToBackStack(null).commit()
        }
        override fun onLoadCancelled() {}
        override fun onPlaceholderSet(message: Message, placeholderResId: Int) {}
        override fun onRequestCompleted(message: Message) {}
        override fun onRequestFailed(message: Message) {}
        override fun onRequestProgress(message: Message, read: Int) {}
        override fun onRequestReset() {}
        override fun onRequestStarted(message: Message) {}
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
            message.messageType == Message.MessageType.InfoMessage -> R.layout.siq_item_msg_info
            // A file row is made for one side; the visitor's side is told by the negative type.
            message.messageType == Message.MessageType.File && message.attachment != null ->
                if (ChatUtils.isSelfSender(message.sender)) -R.layout.siq_item_msg_attachment else R.layout.siq_item_msg_attachment
            message.messageType == Message.MessageType.Audio ->
                if (ChatUtils.isSelfSender(message.sender)) -R.layout.siq_item_msg_audio else R.layout.siq_item_msg_audio
            message.messageType == Message.MessageType.Image || message.messageType == Message.MessageType.Video ->
                if (ChatUtils.isSelfSender(message.sender)) -R.layout.siq_item_msg_image else R.layout.siq_item_msg_image
            ChatUtils.isSelfSender(message.sender) -> R.layout.siq_item_msg_visitor
            message.messageType == Message.MessageType.WidgetSingleProduct -> R.layout.siq_item_card_single_product
            message.messageType == Message.MessageType.WidgetMultipleProduct -> R.layout.siq_item_card_multiple_product
            message.messageType == Message.MessageType.WidgetArticles -> R.layout.siq_item_card_articles
            message.messageType == Message.MessageType.WidgetCalendar -> R.layout.siq_item_card_calendar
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
        if (Math.abs(viewType) == R.layout.siq_item_msg_audio) {
            if (viewType > 0) toStart(view, R.id.siq_msg_audio_view)
            return AudioMessageViewHolder(view, viewType > 0, fileListener)
        }
        if (Math.abs(viewType) == R.layout.siq_item_msg_image) {
            if (viewType > 0) toStart(view, R.id.siq_msg_img_view)
            return ImageMessageHolder(view, viewType > 0, fileListener)
        }
        if (viewType == R.layout.siq_item_msg_info) return NoticeHolder(view)
        if (viewType == R.layout.siq_item_card_single_product) {
            return ProductCardHolder(view, true, fileListener).apply { chatActionListener = fragment.chatActionListener }
        }
        if (viewType == R.layout.siq_item_card_multiple_product) {
            return MultiProductCardHolder(view, true, fileListener).apply { chatActionListener = fragment.chatActionListener }
        }
        if (viewType == R.layout.siq_item_card_articles) {
            return ArticleCard(view, true, fileListener).apply { chatActionListener = fragment.chatActionListener }
        }
        if (viewType == R.layout.siq_item_card_calendar) return CalendarCard(view, true, fragment.chatActionListener, fileListener)
        return MessageHolder(view, viewType == R.layout.siq_item_msg_operator).apply {
            chatActionListener = fragment.chatActionListener
        }
    }

    /** The operator's audio and image rows: the bubble and the sender's name at the row's start. */
    private fun toStart(row: View, bubble: Int) {
        (row.findViewById<View>(bubble).layoutParams as ConstraintLayout.LayoutParams).horizontalBias = 0f
        (row.findViewById<View>(R.id.siq_sender_name).layoutParams as ConstraintLayout.LayoutParams).apply {
            endToEnd = ConstraintLayout.LayoutParams.UNSET
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]
        if (holder is AudioMessageViewHolder || holder is ImageMessageHolder) {
            (holder as MessageViewHolder).bind(fragment.salesIQChat, message)
            return
        }
        if (holder is AttachmentMessageViewHolder) {
            holder.bind(fragment.salesIQChat, message)
            return
        }
        if (holder is ProductCardHolder || holder is MultiProductCardHolder || holder is ArticleCard || holder is CalendarCard) {
            (holder as MessageViewHolder).bind(fragment.salesIQChat, message)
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
            Message.MessageStatus.Sending, Message.MessageStatus.Uploading ->
                holder.itemView.context.getString(R.string.siq_message_sending)
            Message.MessageStatus.Failure -> holder.itemView.context.getString(R.string.siq_message_failed)
            else -> if (message.isRead == true) holder.itemView.context.getString(R.string.siq_message_read, message.formattedTime)
            else message.formattedTime
        }
    }
}

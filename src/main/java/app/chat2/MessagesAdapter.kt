// Stand-in for the live-chat SDK's message list (the SDK is not served by any registry; the copy
// holds its rows but not its list), written from its host ChatFragment: the messages of the chat,
// the visitor's on one side and the operator's on the other on the SDK's base row
// (chat.widgets.MessageViewHolder: sender, date header, send and read status, the suggestions
// under a bot's last message), and the chat's notices in the middle.
package app.chat2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.articles.ChatUtils
import app.markdown.MarkdownParser
import app.message.Message2
import chat.widgets.MessageViewHolder
import com.tokoko.and.R

class MessagesAdapter(val fragment: ChatFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var messages: List<Message2> = emptyList()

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
            ChatUtils.isSelfSender(message.sender) -> R.layout.siq_item_msg_visitor
            else -> R.layout.siq_item_msg_operator
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        if (viewType == R.layout.siq_item_msg_info) return NoticeHolder(view)
        return MessageHolder(view, viewType == R.layout.siq_item_msg_operator).apply {
            chatActionListener = fragment.chatActionListener
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]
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

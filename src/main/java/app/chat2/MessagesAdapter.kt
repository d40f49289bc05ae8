// Stand-in for the live-chat SDK's message list (the SDK is not served by any registry; the copy
// holds its card widgets but not its list or text rows), written from its host ChatFragment:
// the messages of the chat, the visitor's on one side and the operator's on the other, with the
// sender, the time and the send and read status, and the chat's notices in the middle.
package app.chat2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.articles.ChatUtils
import app.markdown.MarkdownParser
import app.message.Message2
import com.tokoko.and.R

class MessagesAdapter(val fragment: ChatFragment) : RecyclerView.Adapter<MessagesAdapter.MessageHolder>() {
    var messages: List<Message2> = emptyList()

    class MessageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val senderName: TextView? = view.findViewById(R.id.siq_sender_name)
        val text: TextView = view.findViewById(R.id.siq_msg_text)
        val time: TextView? = view.findViewById(R.id.siq_msg_time)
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MessageHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        val message = messages[position]
        holder.text.text = MarkdownParser.getInstance().parse(ChatUtils.formatText(message.message))
        holder.senderName?.text = message.displayName ?: message.senderName
        holder.time?.text = when (message.status) {
            Message2.MessageStatus.Sending, Message2.MessageStatus.Uploading ->
                holder.itemView.context.getString(R.string.siq_message_sending)
            Message2.MessageStatus.Failure -> holder.itemView.context.getString(R.string.siq_message_failed)
            else -> if (message.isRead == true) holder.itemView.context.getString(R.string.siq_message_read, message.formattedTime)
            else message.formattedTime
        }
    }
}

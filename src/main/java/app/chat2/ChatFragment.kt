/*
 * A chat screen hosted by ChatActivity. onCreate takes the conversation and chat id from the host,
 * and onCreateView builds the message list and the send button. onViewCreated points ChatViewModel
 * at the conversation's ids and redraws the list on each emission of its message flow. While the
 * fragment is started, the socket is connected, UiUtils.currentChatId holds the chat id, and each
 * "receivelivechat" local broadcast calls refreshConversation to reload the session and the action
 * bar title. Typed text goes through sendMessageCoroutine to sendMessage, which first shows the
 * message through the view model and then uploads it.
 */
package app.chat2

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.provider.MediaStore
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.messaging.ChatSocketManager
import app.chat3.ChatViewHolder
import app.conversation.AgentStatus
import app.listener.RequestListener
import app.ui.UiUtils
import com.zoho.livechat.android.ui.activities.ChatActivity
import kotlinx.coroutines.launch
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.core.app.NotificationManagerCompat
import app.articles.ChatUtils
import app.articles.DebugFlags
import app.articles.ThemeUtils
import app.conversation.ChatSession
import app.core.AppContext
import app.data.NetworkModule
import app.message.Message
import app.ui.util.NullChecks
import chat2.ChatErrorCode
import com.tokoko.and.R
import com.zoho.livechat.android.operation.SalesIQApplicationManager
import com.zoho.livechat.android.provider.ChatProvider
import com.zoho.livechat.android.provider.ProviderContracts
import java.util.Comparator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatFragment : Fragment() {
    /** The conversation on screen; for a new chat, the one that ChatActivity created. */
    var salesIQChat: ChatSession? = null
    /** The chat id the screen was opened with. */
    var chatId: String? = null
    /**
     * Set in onCreate, while chatViewHolder and messagesAdapter are set in onCreateView. Reading
     * any of them earlier throws, so sendMessageCoroutine, which touches chatViewHolder, must only
     * run once the view exists.
     */
    lateinit var chatViewModel: ChatViewModel
    lateinit var chatViewHolder: ChatViewHolder
    lateinit var messagesAdapter: MessagesAdapter

    /**
     * What the visitor picks under a message (a suggestion, an option, a department, skip) goes to
     * the chat as the visitor's message.
     */
    val chatActionListener = object : RequestListener {
        // A status without a name sends nothing.
        override fun onConfigured(agentStatus: AgentStatus) { agentStatus.name?.let { sendMessage(it, null) } }
        override fun onFlagChanged(flag: String, value: Boolean) = sendMessage(flag, null)
        override fun onRequestMade(name: String, messageType: Message.MessageType?, runtimeDeviceInfo: String?, value: String?) =
            sendMessage(name, null)
        override fun onRequestMadeWithData(name: String, messageType: Message.MessageType?, data: Any?, value: String?) =
            sendMessage(name, null)
        // Skip sends the localized skip text as the visitor's message.
        override fun onStarted() = sendMessage(getString(R.string.livechat_messages_skip), null)
    }

    /** The chat server's events for this chat reload the conversation. */
    private val chatReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshConversation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chatViewModel = ViewModelProvider(this).get(ChatViewModel::class.java)
        // A hard cast, so hosting this fragment in any other activity throws here;
        // refreshConversation uses a safe cast instead.
        val host = activity as ChatActivity
        salesIQChat = host.conversation
        chatId = host.chatId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.siq_fragment_chat, container, false)
        chatViewHolder = ChatViewHolder(view)
        messagesAdapter = MessagesAdapter(this)
        // stackFromEnd anchors the rows to the bottom, so a short conversation sits next to the
        // input.
        chatViewHolder.messagesRecycler.layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        chatViewHolder.messagesRecycler.adapter = messagesAdapter
        chatViewHolder.sendLayout.setOnClickListener {
            val text = chatViewHolder.messageInput.text.toString().trim()
            // Blank or whitespace-only input is ignored. Trimmed text goes in with isValid true
            // and isVisitor false, so the department branch is skipped, and the job is cancelled
            // with the view.
            if (text.isNotEmpty()) {
                viewLifecycleOwner.lifecycleScope.launch { sendMessageCoroutine(true, false, text, null) }
            }
        }
        chatViewHolder.messagesProgress.visibility = View.GONE
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a session, the ids are not set, the flow is not collected and no refresh runs.
        val session = salesIQChat ?: return
        chatViewModel.setChatIds(session.chatId, session.conversationId)
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission replaces the whole list and redraws every row. With 12 messages it
            // scrolls to index 11, and the scroll is skipped on an empty list, where the index
            // would be -1.
            chatViewModel.messagesFlow.collect { messages ->
                messagesAdapter.messages = messages
                messagesAdapter.notifyDataSetChanged()
                if (messages.isNotEmpty()) chatViewHolder.messagesRecycler.scrollToPosition(messages.size - 1)
            }
        }
        // Sets the title once at startup, before any broadcast arrives.
        refreshConversation()
    }

    override fun onStart() {
        super.onStart()
        ChatSocketManager.connect()
        UiUtils.currentChatId = salesIQChat?.chatId
        // The receiver is registered only between onStart and onStop, so events sent while stopped
        // never reach refreshConversation.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(chatReceiver, IntentFilter("receivelivechat"))
    }

    override fun onStop() {
        super.onStop()
        // Cleared so that no chat is marked current while the screen is hidden.
        UiUtils.currentChatId = null
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(chatReceiver)
    }

    /**
     * Reads the conversation again (its chat id, operator and state change with the chat
     * server's events) and shows its title: the operator's name once one attends.
     */
    fun refreshConversation() {
        // The lookup keys on conversationId, which stays fixed while chatId may change. With no
        // session or no stored match, nothing changes, including the title.
        val stored = salesIQChat?.let { ChatUtils.findByAckKey(it.conversationId) } ?: return
        salesIQChat = stored
        UiUtils.currentChatId = stored.chatId
        // Once the fragment is detached, the field and UiUtils are still updated but the host and
        // its bar are not.
        val host = activity as? ChatActivity ?: return
        host.conversation = stored
        // Falls back from the attender's name to the support session title, then to the default
        // title string.
        host.supportActionBar?.title = stored.attenderName ?: AppContext.ChatSupportSession.getTitle() ?: getString(R.string.siq_title)
        // A status of 4 sets the ended subtitle, and any other status clears it.
        host.supportActionBar?.subtitle = if (stored.status == 4) getString(R.string.livechat_messages_chat_ended) else null
    }

    /** A visitor's text message of the conversation, not sent yet. */
    fun createMessage(session: ChatSession?, text: String?): Message? =
        MessagesUtil.createMessage(session, text, System.currentTimeMillis(), ChatUtils.getVisitorId(),
            ChatUtils.getVisitorName(), null, Message.MessageType.Text, Message.MessageStatus.Sending)

    /**
     * Sends the visitor's text: it is shown at once (status Sending) and goes to the chat server,
     * which marks it Sent and answers on the event channel.
     */
    fun sendMessage(text: String, meta: java.util.Hashtable<*, *>?) {
        // With no session, or if no message can be built, the method returns silently and nothing
        // is shown.
        val session = salesIQChat ?: return
        val message = createMessage(session, text) ?: return
        // The message is shown before the upload, and its serverTime goes up as a string together
        // with its id.
        chatViewModel.sendMessageBlocking(message)
        chatViewModel.uploadMessage(session.conversationId, session.chatId, ChatUtils.getVisitorId(),
            message.serverTime.toString(), Message.MessageType.Text, message.id)
    }

    /** The visitor's message in the department flow; sent like any text. */
    fun sendVisitorMessage(text: String, isOneTimeRequest: Boolean, oneTimeMessageId: Long?) {
        sendMessage(text, null)
    }

    suspend fun sendMessageCoroutine(
        isValid: Boolean,
        isVisitor: Boolean,
        text: String?,
        realMessageId: String?
    ) {

        // An invalid call shows realMessageId in a short toast and returns before the draft is
        // cleared.
        if (!isValid) {
            Toast.makeText(context, realMessageId, Toast.LENGTH_SHORT).show()
            return
        }


        // The draft is emptied before anything is sent.
        salesIQChat?.setDraftText("")
        var isOneTimeRequest = true
        var oneTimeMessageId: Long? = null
        var realText = text

        if (isVisitor) {
            // Only visitor calls with CHAT_FEATURE on and a department set take this branch. For
            // text "hi" and department "d1", "hi" goes out through chatViewModel.sendMessage, and
            // then "d1" goes to sendVisitorMessage.
            if (ChatUtils.isFeatureEnabled(DebugFlags.CHAT_FEATURE) &&
                NullChecks.isNotNullOrEmpty(salesIQChat?.departmentId)
            ) {
                val departmentId = salesIQChat?.departmentId
                if (!departmentId.isNullOrEmpty()) {
                    val message =
                        createMessage(salesIQChat, text)
                    if (message != null) {
                        // A message without a messageId gives -1.
                        oneTimeMessageId = NullChecks.orDefault(message.messageId, -1L)
                        chatViewModel.sendMessage(message)
                    }
                    realText = salesIQChat?.departmentId
                    isOneTimeRequest = false
                }
            }
        }

        // The sync runs on the IO dispatcher, and the coroutine comes back to the caller's
        // dispatcher before touching the input. If the sync throws, the input keeps its text and
        // nothing is sent.
        withContext(Dispatchers.IO) {
            ChatProvider.syncConversation(salesIQChat)
        }

        chatViewHolder.messageInput.setText("")
        run {
            // A null text, or a department id that has since become null, sends nothing.
            if (realText != null) {
                if (isVisitor) {
                    sendVisitorMessage(realText, isOneTimeRequest, oneTimeMessageId)
                } else {
                    sendMessage(realText, null)
                }
            }

        }
    }

    suspend fun loadChat(): ChatSession? {
        return ChatUtils.findChatSession(chatId)
    }

    suspend fun triggerChatLoader() {

        // Looks up a fixed key and replaces salesIQChat with the result, even when that result is
        // null.
        val chat = ChatUtils.findChatSession("trigger_temp_chid")
        salesIQChat = chat

    }

    suspend fun chatLookup(): ChatSession? {
        var result = ChatUtils.findChatSession(chatId)
        // Falls back to the session already held when the lookup finds nothing.
        if (result == null) result = salesIQChat
        return result
    }

    suspend fun chatFetch(chid: String): ChatSession? {
        return ChatUtils.findChatSession(chid)
    }

    suspend fun chatFetchById(chid: String): ChatSession? {
        // Goes through fetchChatById rather than findChatSession.
        return ChatUtils.fetchChatById(chid)
    }

    /** The attachment picker (screenshot, camera, file) while it is open; a choice closes it. */
    @JvmField
    var attachmentDialog: BottomSheetDialog? = null

    /** The attachment picker's file choice: any file, through the system's picker. */
    fun openFilePicker() = openFilePicker(Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE))

    /** The attachment picker's camera choice: a picture from the camera app, back with request code 1. */
    fun openCamera() {
        // Started from the activity, so the result reaches the activity's onActivityResult.
        // Request code 1 tells it apart from the file picker's 0.
        activity?.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1)
    }

    private fun openFilePicker(intent: Intent) {

        // Does nothing while the fragment is detached.
        val activity: ComponentActivity? = getActivity()
        if (activity != null) {
            val chooser = Intent.createChooser(intent, "Select a File to Upload")
            activity.startActivityForResult(chooser, 0)
        }

    }

    private fun showChatTransferError(chatTransferErrorCode: Int) {
        // Unknown codes fall through to the general failure text. For example,
        // CHAT_TRANSFER_ALREADY_IN_PROGRESS.code shows the "already in progress" text.
        val errorMessage =
            when (chatTransferErrorCode) {
                ChatErrorCode.NO_ONLINE_USER_IN_DEPARTMENT.code -> {
                    getString(R.string.mobilisten_error_chat_transfer_no_online_user_failure)
                }
                ChatErrorCode.CHAT_TRANSFER_ALREADY_IN_PROGRESS.code -> {
                    getString(R.string.mobilisten_error_chat_transfer_already_in_progress_failure)
                }
                else -> {
                    getString(R.string.mobilisten_general_failure_error)
                }
            }
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
    }

    suspend fun resumeCleanup() {

        // Without an application manager or application, the provider delete is skipped, but the
        // rest of the cleanup still runs.
        val manager: SalesIQApplicationManager? = AppContext.applicationManager
        val application: Application? = manager?.application
        val resolver: ContentResolver? = application?.contentResolver
        if (resolver != null) {
            // Deletes from the notifications table with no selection or arguments.
            ChatProvider.delete(
                resolver,
                ProviderContracts.Notifications.CONTENT_URI,
                null,
                null
            )

        }
        val context: Context? = getContext()

        if (context != null) {
            val notificationManager = NotificationManagerCompat.from(context)
            // cancelAll removes every notification this app has posted, not only those for this
            // chat.
            notificationManager.cancelAll()
        }

        salesIQChat?.setUnreadCount(0)
        // Needs salesIQChat to be set; otherwise it throws here, after the notifications have
        // already been cleared.
        val chid = salesIQChat!!.chid
        chatViewModel.setUnreadCount(chid, 0)

        AppContext.Notifications.refresh()
    }

    // Orders messages by time, newest first.
    class MessageTimeComparator : Comparator<Message> {
        /**
         * The arguments are swapped, so larger serverTime values sort first: times 5 and 9 order
         * as 9, 5. compareValues ranks null below any value, so messages without a time go last.
         */
        override fun compare(message1: Message?, message2: Message?): Int {
            return compareValues(
                message2?.serverTime, message1?.serverTime
            )
        }
    }

    /**
     * A click opens s through ChatUtils.openUrl, and the link is drawn black and underlined.
     */
    class UrlSpan(val s: String?) : ClickableSpan() {

        override fun onClick(textView: View) {
            ChatUtils.openUrl(s)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.BLACK
            ds.isUnderlineText = true
        }
    }

    class ThemedUrlSpan(val s: String?, val r: ChatFragment) : ClickableSpan() {

        override fun onClick(textView: View) {
            ChatUtils.openUrl(s)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // The colour is chosen on each draw: the theme colour while the fragment has a
            // context, black once it has none.
            if(NullChecks.isNotNullOrEmpty(r.context)) {
                ds.color = ThemeUtils.getThemeColor(r.context)
            } else {
                ds.color = Color.BLACK
            }
            ds.isUnderlineText = true
        }
    }

    /**
     * Behaves the same as UrlSpan: a click opens s, and the link is drawn black and underlined.
     */
    class SecondaryUrlSpan(val s: String?) : ClickableSpan() {

        override fun onClick(textView: View) {
            ChatUtils.openUrl(s)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.BLACK
            ds.isUnderlineText = true
        }
    }

    class ThemedUrlSpanAlt(val s: String?, val r: ChatFragment) : ClickableSpan() {

        override fun onClick(textView: View) {
            ChatUtils.openUrl(s)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Same rule as ThemedUrlSpan: the theme colour while attached, black otherwise.
            if(NullChecks.isNotNullOrEmpty(r.context)) {
                ds.color = ThemeUtils.getThemeColor(r.context)
            } else {
                ds.color = Color.BLACK
            }
            ds.isUnderlineText = true
        }
    }

    object SharedInstanceProvider : () -> Any {
        override fun invoke(): Any {
            // Each call returns NetworkModule.gson as it is at that moment.
            return NetworkModule.gson
        }
    }

    // Orders messages by time, newest first.
    class ReverseMessageTimeComparator : Comparator<Message> {
        /**
         * Same order as MessageTimeComparator: newest first, and null times last.
         */
        override fun compare(o1: Message?, o2: Message?): Int {
            return compareValues(
                o2?.serverTime, o1?.serverTime
            )
        }
    }
}

package app.chat2

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.articles.ChatUtils
import app.articles.ConversationRepository
import app.articles.FileUtils
import app.chat.messaging.ChatSocketManager
import app.conversation.ChatSession
import app.core.AppContext
import app.wms.WmsConnection
import backend.ChatEventsRoutes
import backend.ChatMessagesRoutes
import backend.ChatVisitorRoutes
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import backend.StubServer
import chat.widgets.ArticleCard
import chat.widgets.AttachmentMessageViewHolder
import chat.widgets.CalendarCard
import chat.widgets.ImageMessageHolder
import chat.widgets.MultiProductCardHolder
import chat.widgets.ProductCardHolder
import com.tokoko.and.R
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.ui.activities.ChatActivity
import com.zoho.livechat.android.ui.activities.SalesIQActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class HelpChatTest {
    private val server = StubServer()

    @Before
    fun start() {
        // The system creates the SDK's init provider when the app starts.
        Robolectric.setupContentProvider(MobilistenInitProvider::class.java)
        server.start()
        // The SDK's conversations and FileProvider's roots outlive a test: each test starts with no
        // open chat, and with the roots of its own data folder.
        ChatUtils.clearConversationData()
        SignedIn.resetFileProvider()
    }

    @After
    fun stop() = server.stop()

    private fun texts(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1000, 100000)
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { position ->
            list.findViewHolderForAdapterPosition(position)?.itemView?.let { row ->
                row.findViewById<TextView?>(R.id.siq_msg_text)?.text?.toString()?.plus(
                    row.findViewById<TextView?>(R.id.siq_msg_time)?.text?.let { " | $it" } ?: "")
            }
        }
    }

    /** Opens the help chat from its entry point, as the app does. */
    private fun openChat(): ChatActivity {
        AppContext.ChatSupportSession.clear()
        AppContext.ChatSupportSession.setWelcomeMessage("Chat dengan kami")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val home = Robolectric.buildActivity(SalesIQActivity::class.java, SignedIn.waitFor("the help screen") { app.nextStartedActivity })
            .setup().get()
        home.findViewById<android.view.View>(R.id.siq_conversations_start_chat).performClick()
        val chatIntent = app.nextStartedActivity
        assertEquals("temp_chid", chatIntent.getStringExtra("chid"))
        return Robolectric.buildActivity(ChatActivity::class.java, chatIntent).setup().get()
    }

    /** Opens the help chat, sends the seller's first message and waits until the operator has picked it up. */
    private fun pickedUpChat(message: String): Pair<ChatActivity, ChatSession> {
        val chat = openChat()
        val fragment = SignedIn.waitFor("the chat screen") { chat.supportFragmentManager.findFragmentById(R.id.siq_content) as ChatFragment? }
        chat.findViewById<EditText>(R.id.siq_msg_input).setText(message)
        chat.findViewById<android.view.View>(R.id.siq_send_layout).performClick()
        return chat to SignedIn.waitFor("the pick-up") { fragment.salesIQChat?.takeIf { it.status == 2 } }
    }

    /** The operator's message of this type, as the chat server's event channel brings it. */
    private fun operatorSends(session: ChatSession, id: String, type: String, text: String,
                              time: Long = System.currentTimeMillis(), details: JsonObject.() -> Unit) =
        ChatEventsRoutes.queue(server.db, ChatUtils.getVisitorId(), ChatEventsRoutes.packet(12, JsonObject().apply {
            addProperty("chid", session.chatId); addProperty("msgid", id); addProperty("msguid", id)
            addProperty("sender", ChatMessagesRoutes.OPERATOR_ID); addProperty("dname", ChatMessagesRoutes.OPERATOR)
            addProperty("type", type); addProperty("msg", text); addProperty("time", time)
            details()
        }))

    /** The first row of the chat list held by a T, once laid out. */
    private inline fun <reified T> RecyclerView.row(): T? {
        measure(0, 0); layout(0, 0, 1000, 100000)
        return (0 until (adapter?.itemCount ?: 0)).firstNotNullOfOrNull { findViewHolderForAdapterPosition(it) as? T }
    }

    @Test
    fun sellerStartsAHelpChatAndTheOperatorAnswers() {
        // The help entry opens the SDK's main screen; its conversations tab starts a chat.
        val chat = openChat()
        val fragment = SignedIn.waitFor("the chat screen") { chat.supportFragmentManager.findFragmentById(R.id.siq_content) as ChatFragment? }

        // The seller's message shows at once and the operator's reply arrives from the chat server.
        chat.findViewById<EditText>(R.id.siq_msg_input).setText("Bagaimana cara menarik saldo?")
        chat.findViewById<android.view.View>(R.id.siq_send_layout).performClick()
        val list = chat.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)
        val reply = ChatMessagesRoutes.replyTo("Bagaimana cara menarik saldo?")
        SignedIn.waitFor("the operator's reply") { texts(list).takeIf { rows -> rows.any { it.startsWith(reply) } } }
        val rows = SignedIn.waitFor("the read receipt") { texts(list).takeIf { rows -> rows.any { it.contains("Dibaca") } } }
        assertEquals("Bagaimana cara menarik saldo?", rows.first().substringBefore(" |"))
        // The first row carries the day's header; the operator's row names the operator.
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Hari ini", first.findViewById<TextView>(R.id.siq_time_middle_layout_textview).text.toString())
        assertEquals(ChatMessagesRoutes.OPERATOR, list.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<TextView>(R.id.siq_sender_name).text.toString())

        // The chat server gave the chat its id and an operator picked it up.
        val session = SignedIn.waitFor("the pick-up") { fragment.salesIQChat?.takeIf { it.status == 2 } }
        assertNotEquals("temp_chid", session.chatId)
        assertEquals(ChatMessagesRoutes.OPERATOR, chat.supportActionBar!!.title)

        // The chat server's bot asks with two suggestions; they show under its message.
        ChatEventsRoutes.queue(server.db, ChatUtils.getVisitorId(), ChatEventsRoutes.packet(12, JsonObject().apply {
            addProperty("chid", session.chatId); addProperty("msgid", "bot1"); addProperty("msguid", "bot1")
            addProperty("sender", ChatMessagesRoutes.OPERATOR_ID); addProperty("dname", ChatMessagesRoutes.OPERATOR)
            addProperty("msg", "Pilih topik"); addProperty("time", System.currentTimeMillis())
            add("meta", JsonObject().apply { add("suggestions", JsonArray().apply { add("Tarik saldo"); add("Cek pesanan") }) })
        }))
        val asked = SignedIn.waitFor("the bot's question") { texts(list).takeIf { rows -> rows.last().startsWith("Pilih topik") } }
        val suggestions = list.findViewHolderForAdapterPosition(asked.size - 1)!!.itemView.findViewById<RecyclerView>(R.id.siq_suggestions_list)
        assertEquals(android.view.View.VISIBLE, suggestions.visibility)
        suggestions.measure(0, 0); suggestions.layout(0, 0, 1000, 200)
        val chip = suggestions.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Tarik saldo", chip.findViewById<TextView>(R.id.siq_suggestion_text).text.toString())

        // Tapping one sends it as the seller's message, which the operator answers.
        chip.findViewById<android.view.View>(R.id.siq_suggestion_view).performClick()
        val answer = ChatMessagesRoutes.replyTo("Tarik saldo")
        SignedIn.waitFor("the answer to the suggestion") { texts(list).takeIf { rows -> rows.any { it.startsWith(answer) } } }

        // Saying it is done ends the chat.
        chat.findViewById<EditText>(R.id.siq_msg_input).setText("Sudah, selesai. Terima kasih")
        chat.findViewById<android.view.View>(R.id.siq_send_layout).performClick()
        SignedIn.waitFor("the end of the chat") { texts(list).takeIf { rows -> rows.any { it.startsWith("Chat telah berakhir") } } }
        assertEquals(4, ChatUtils.getConversation(session.chatId)!!.status)
    }

    /** The subtitles of the help screen's conversations list, as opened from the app. */
    private fun conversationSubtitles(): List<String> {
        val app = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(SalesIQActivity::class.java, android.content.Intent(app, SalesIQActivity::class.java)).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.siq_conversations_list)
        list.measure(0, 0); list.layout(0, 0, 1000, 100000)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.siq_conversation_subtitle).text.toString()
        }
    }

    @Test
    fun aWaitingChatThatHasNoIdYetShowsInTheConversations() {
        pickedUpChat("Halo")
        // The chat server announces another chat of the seller, waiting for an operator, before it has its id.
        ChatEventsRoutes.queue(server.db, ChatUtils.getVisitorId(), ChatEventsRoutes.packet(2, JsonObject().apply {
            addProperty("module", "addvisitor"); addProperty("question", "Pesanan belum sampai")
            add("chat_status", JsonObject().apply { addProperty("state", 5) })
        }))
        SignedIn.waitFor("the waiting chat") { ChatUtils.getChatSessions(null).firstOrNull { it.chatId == null } }

        // The help screen's conversations list shows it as waiting for the operator.
        val app = RuntimeEnvironment.getApplication()
        val subtitles = conversationSubtitles()
        assertEquals(true, app.getString(R.string.livechat_operator_waiting_response) in subtitles)
    }

    @Test
    fun anOfflineDepartmentTakesNoChatEvenWithRoomInItsQueue() {
        // With queueing on, a department whose queue has room takes chats only while it is online.
        ChatVisitorRoutes.portalConfig(server.db).apply {
            add("queue", JsonParser.parseString("""{"enabled": true}"""))
            getAsJsonArray("departments").add(JsonParser.parseString(
                """{"id": "2", "name": "Gudang", "status": "offline", "queue_size": 5, "current_queue_size": 1}"""))
        }
        openChat()
        assertEquals(listOf("Dukungan"), ConversationRepository.getDepartments(true, null).map { it.name })
    }

    @Test
    fun botSuggestionsGivenWithTheirIdsShowTheirText() {
        val (chat, session) = pickedUpChat("Ada promo?")

        // The bot asks with suggestions that carry an id beside their text.
        ChatEventsRoutes.queue(server.db, ChatUtils.getVisitorId(), ChatEventsRoutes.packet(12, JsonObject().apply {
            addProperty("chid", session.chatId); addProperty("msgid", "bot2"); addProperty("msguid", "bot2")
            addProperty("sender", ChatMessagesRoutes.OPERATOR_ID); addProperty("dname", ChatMessagesRoutes.OPERATOR)
            addProperty("msg", "Pilih promo"); addProperty("time", System.currentTimeMillis())
            add("meta", JsonObject().apply { add("suggestions", JsonArray().apply {
                add(JsonObject().apply { addProperty("id", "s1"); addProperty("text", "Gratis ongkir") })
            }) })
        }))
        val list = chat.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)
        val asked = SignedIn.waitFor("the bot's question") { texts(list).takeIf { rows -> rows.last().startsWith("Pilih promo") } }
        val suggestions = list.findViewHolderForAdapterPosition(asked.size - 1)!!.itemView.findViewById<RecyclerView>(R.id.siq_suggestions_list)
        suggestions.measure(0, 0); suggestions.layout(0, 0, 1000, 200)
        val chip = suggestions.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Gratis ongkir", chip.findViewById<TextView>(R.id.siq_suggestion_text).text.toString())
    }

    @Test
    fun operatorSendsAFileThatTheSellerDownloadsAndOpens() {
        val (chat, session) = pickedUpChat("Minta laporan penjualan")

        // The operator sends a file; it shows on the file row with its name, type and size.
        server.db.table("chat_files")["files/laporan.txt"] = JsonObject().apply { addProperty("content", "Penjualan: 12") }
        operatorSends(session, "f1", "file", "laporan.txt") {
            add("attachment", JsonObject().apply { addProperty("name", "laporan.txt"); addProperty("size", 13); addProperty("url", "files/laporan.txt") })
        }
        val list = chat.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)
        fun fileRow() = list.row<AttachmentMessageViewHolder>()
        val row = SignedIn.waitFor("the file row") { fileRow() }
        assertEquals("laporan.txt", row.nameView.text.toString())
        assertEquals("txt", row.fileExtView.text.toString())
        assertEquals(android.view.View.VISIBLE, row.downloadButton.visibility)

        // A tap on the file downloads it from the chat server; the row then opens it.
        row.fileParent.performClick()
        val file = FileUtils.getFileFromDisk("laporan.txt")
        SignedIn.waitFor("the download") { file.takeIf { it.exists() && it.readText() == "Penjualan: 12" } }
        val saved = SignedIn.waitFor("the saved file on the row") { fileRow()?.takeIf { it.iconParent.visibility == android.view.View.VISIBLE } }
        saved.fileParent.performClick()
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // FileProvider keeps the folders it resolved in a static cache: drop this test's for the tests after it.
        SignedIn.resetFileProvider()
        val view = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals(android.content.Intent.ACTION_VIEW, view.action)
        assertEquals("content", view.data!!.scheme)
        assertEquals("laporan.txt", view.data!!.lastPathSegment)
    }

    @Test
    fun botSendsAProductCardWhoseLinkButtonCopiesTheLink() {
        val (chat, session) = pickedUpChat("Ada produk baru?")

        // The bot answers with a product card: its text, title, subtitle, one element and a link button.
        operatorSends(session, "p1", "single-product", "Produk pilihan") {
            add("meta", JsonObject().apply { add("display_card", JsonObject().apply {
                addProperty("title", "Kopi Susu"); addProperty("subtitle", "Rp 18.000")
                add("elements", JsonArray().apply { add(JsonObject().apply { addProperty("id", "e1") }) })
                add("actions", JsonArray().apply { add(JsonObject().apply {
                    addProperty("type", "url"); addProperty("label", "Salin tautan"); addProperty("link", "https://shop.example/p/kopi")
                }) })
            }) })
        }
        val list = chat.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)
        val row = SignedIn.waitFor("the product card") { list.row<ProductCardHolder>() }
        assertEquals("Produk pilihan", row.cardText.text.toString())
        assertEquals("Kopi Susu", row.titleText.text.toString())
        assertEquals("Rp 18.000", row.subtitleText.text.toString())
        assertEquals(1, row.imagesList.adapter!!.itemCount)

        // Its button copies the product's link.
        row.actionsList.measure(0, 0); row.actionsList.layout(0, 0, 1000, 1000)
        val button = row.actionsList.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Salin tautan", button.findViewById<TextView>(R.id.siq_chat_card_action_label).text.toString())
        button.performClick()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("https://shop.example/p/kopi", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun operatorsPictureDownloadsAndOpensInThePictureViewer() {
        val (chat, session) = pickedUpChat("Kirim foto struknya")

        // The operator sends a picture; a tap on its row downloads it from the chat server.
        server.db.table("chat_files")["files/struk.jpg"] = JsonObject().apply { addProperty("content", "gambar") }
        operatorSends(session, "i1", "image", "struk.jpg") {
            add("attachment", JsonObject().apply { addProperty("name", "struk.jpg"); addProperty("size", 6); addProperty("url", "files/struk.jpg") })
        }
        val list = chat.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)
        fun pictureRow() = list.row<ImageMessageHolder>()
        SignedIn.waitFor("the picture row") { pictureRow() }.imageParent.performClick()

        // Once on the device, a tap opens it in the chat's picture viewer.
        SignedIn.waitFor("the downloaded picture") { pictureRow()?.takeIf { it.blurView.visibility == android.view.View.GONE } }.imageParent.performClick()
        val viewer = SignedIn.waitFor("the picture viewer") { chat.supportFragmentManager.fragments.firstNotNullOfOrNull { it as? ImageViewerFragment } }
        assertEquals(1, SignedIn.waitFor("the picture in the viewer") { viewer.imagePager.adapter?.count?.takeIf { it > 0 } })
    }

    @Test
    fun operatorsPictureShowsItsSizeBeforeItIsDownloaded() {
        val (chat, session) = pickedUpChat("Kirim foto produknya")

        operatorSends(session, "i2", "image", "produk.jpg") {
            add("attachment", JsonObject().apply { addProperty("name", "produk.jpg"); addProperty("size", 2048); addProperty("url", "files/produk.jpg") })
        }
        val list = chat.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)
        val row = SignedIn.waitFor("the picture row") { list.row<ImageMessageHolder>() }
        assertEquals(android.view.View.VISIBLE, row.detailParent.visibility)
        assertEquals(ChatUtils.formatFileSize(chat, "2048"), row.detailText.text.toString())
    }

    @Test
    fun botAsksForADateWithoutALabelOfItsOwn() {
        val (chat, session) = pickedUpChat("Kapan bisa dikunjungi?")

        // The bot's calendar card carries no input card: its button offers the default label.
        operatorSends(session, "c1", "calendar", "Pilih hari kunjungan") {}
        val list = chat.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)
        val calendar = SignedIn.waitFor("the calendar card") { list.row<CalendarCard>()?.takeIf { it.button.visibility == android.view.View.VISIBLE } }
        assertEquals(chat.getString(R.string.livechat_widgets_calendar_schedule), calendar.buttonText.text.toString())
    }

    @Test
    fun botSendsProductsArticlesAndADateToPick() {
        val (chat, session) = pickedUpChat("Saya mau konsultasi")

        // The bot sends two products, an article and, last, a date to pick.
        val now = System.currentTimeMillis()
        fun card(id: String, type: String, text: String, meta: JsonObject) =
            operatorSends(session, id, type, text, now + id.last().digitToInt()) { add("meta", meta) }
        card("w1", "multiple-product", "Produk lain", JsonObject().apply { add("display_card", JsonObject().apply {
            add("elements", JsonArray().apply { listOf("Kopi Susu", "Teh Manis").forEach { add(JsonObject().apply { addProperty("id", it); addProperty("title", it) }) } })
        }) })
        card("w2", "articles", "Baca panduan ini", JsonObject().apply { add("display_card", JsonObject().apply {
            add("articles", JsonArray().apply { add(JsonObject().apply { addProperty("art1", "Cara menarik saldo") }) })
        }) })
        card("w3", "calendar", "Kapan kami boleh berkunjung?", JsonObject().apply { add("input_card", JsonObject().apply { addProperty("label", "Pilih tanggal") }) })
        val list = chat.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)
        val calendar = SignedIn.waitFor("the calendar card") { list.row<CalendarCard>()?.takeIf { it.button.visibility == android.view.View.VISIBLE } }
        val products = list.row<MultiProductCardHolder>()!!
        assertEquals("Produk lain", products.cardText.text.toString())
        assertEquals(2, products.imagesList.adapter!!.itemCount)

        // An article of the article card opens in the article screen.
        val article = list.row<ArticleCard>()!!
        article.articlesRecycler.measure(0, 0); article.articlesRecycler.layout(0, 0, 1000, 1000)
        val item = article.articlesRecycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Cara menarik saldo", item.findViewById<TextView>(R.id.siq_chat_card_article_name).text.toString())
        item.performClick()
        assertEquals("art1", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("article_id"))

        // The calendar card's button opens the date picker; the picked date is the seller's answer.
        assertEquals("Pilih tanggal", calendar.buttonText.text.toString())
        calendar.button.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250))
        val picker = SignedIn.waitFor("the date picker") { chat.findViewById<android.widget.DatePicker?>(R.id.siq_calendar_date_picker) }
        picker.updateDate(2027, 0, 15)
        chat.findViewById<android.view.View>(R.id.siq_calendar_schedule_button).performClick()
        SignedIn.waitFor("the picked date") { texts(list).takeIf { rows -> rows.any { it.startsWith("2027-01-15") } } }
    }

    @Test
    fun aMessageThatCannotReachTheChatServerShowsAsFailed() {
        val (chat, _) = pickedUpChat("Halo")
        val list = chat.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)

        // The chat server can no longer be reached: the seller's next message is marked failed.
        server.stop()
        chat.findViewById<EditText>(R.id.siq_msg_input).setText("Masih di sana?")
        chat.findViewById<android.view.View>(R.id.siq_send_layout).performClick()
        val failed = chat.getString(R.string.siq_message_failed)
        SignedIn.waitFor("the failed message") { texts(list).takeIf { rows -> "Masih di sana? | $failed" in rows } }
    }

    @Test
    fun aReadReceiptSentWhileTheChatServerIsDownGoesWhenTheChannelNextOpens() {
        val (_, session) = pickedUpChat("Halo")
        // The chat server can't be reached when a read receipt is sent.
        server.stop()
        MessagesUtil.messageRepoLazy.value.sendReadStatus(session.chatId, "_r1", null)
        ChatSocketManager.connection.executor.submit {}.get()
        // The chat server is back and its event channel opens again with a connection packet.
        server.start()
        val visitor = ChatUtils.getVisitorId()
        ChatEventsRoutes.queue(server.db, visitor, ChatEventsRoutes.packet(0, JsonObject().apply { addProperty("zuid", visitor) }))
        SignedIn.waitFor("the read receipt") { server.db.table("chat_sent").values.find { it.get("msguid")?.asString == "_r1" } }
    }

    @Test
    fun queuedChatsWhoseEventsNameNoDepartmentShowTheirPlaceInTheQueue() {
        pickedUpChat("Halo")
        // The chat server puts two more chats of the seller in the operators' queue; its queue
        // events give no department name.
        for ((id, position) in listOf("q1" to 2, "q2" to 3)) {
            ChatEventsRoutes.queue(server.db, ChatUtils.getVisitorId(), ChatEventsRoutes.packet(2, JsonObject().apply {
                addProperty("module", "chat_queue"); addProperty("chid", id); addProperty("question", "Antrean $id")
                addProperty("current_position", position)
                add("chat_status", JsonObject().apply { addProperty("state", 1) })
            }))
        }
        SignedIn.waitFor("the queued chats") { ChatUtils.getChatSessions(null).filter { it.inQueue }.takeIf { it.size == 2 } }

        // The help screen's conversations list shows each one's place in the queue.
        val app = RuntimeEnvironment.getApplication()
        val subtitles = conversationSubtitles()
        assertEquals(true, app.getString(R.string.livechat_conversation_subtitle_queue_position, "02") in subtitles)
        assertEquals(true, app.getString(R.string.livechat_conversation_subtitle_queue_position, "03") in subtitles)
    }

    @Test
    fun stoppingTheEventChannelWhileItReconnectsLeavesItStopped() {
        // The event channel's connection: each reconnect attempt is counted, the first one held
        // until the channel has been stopped.
        val attempts = java.util.concurrent.atomic.AtomicInteger()
        val attempting = java.util.concurrent.CountDownLatch(1)
        val stopped = java.util.concurrent.CountDownLatch(1)
        ChatSocketManager.stop()
        ChatSocketManager.connection = object : WmsConnection() {
            override fun reconnect(sessionId: String?, sessionKey: String?) {
                attempts.incrementAndGet(); attempting.countDown(); stopped.await(5, java.util.concurrent.TimeUnit.SECONDS)
            }
        }
        ChatSocketManager.stopped = false; ChatSocketManager.reconnecting = false
        try {
            // The channel drops and reconnects a second later; it is stopped during that attempt.
            ChatSocketManager.SocketListener().onDisconnect()
            assertEquals(true, attempting.await(5, java.util.concurrent.TimeUnit.SECONDS))
            ChatSocketManager.stop()
            stopped.countDown()
            // No attempt follows (the next would come two seconds later).
            Thread.sleep(3000)
            assertEquals(1, attempts.get())
        } finally {
            ChatSocketManager.stop()
            ChatSocketManager.connection = null
            ChatSocketManager.state = ChatSocketManager.ConnectionState.DISCONNECTED
            ChatSocketManager.reconnecting = false; ChatSocketManager.stopped = false
        }
    }
}

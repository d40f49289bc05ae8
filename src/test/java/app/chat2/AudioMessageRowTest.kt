/*
 * Checks that an operator's voice message, already stored on the device, shows its length on its
 * chat row and plays and pauses from that row. The test saves the chat and the message in the
 * SDK's database before it opens the chat screen, which looks the chat up by its "chid" extra.
 * Robolectric's shadow media player is given the audio file's length, so playback can run without
 * real audio. After each test the chat is saved again as ended, and the stub server stops.
 */
package app.chat2

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import app.articles.AudioPlaybackManager
import app.articles.AudioPlayerCache
import app.articles.ChatUtils
import app.conversation.ChatSession
import app.data.NetworkModule
import app.message.Message
import backend.ChatMessagesRoutes
import backend.StubServer
import chat.mapper.toMessageEntity
import chat.widgets.AudioMessageViewHolder
import com.tokoko.and.R
import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.ui.activities.ChatActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class AudioMessageRowTest {
    private val server = StubServer()
    /**
     * Status 2 is the value the help chat tests wait for once an operator has picked a chat up;
     * stop() sets it to 4.
     */
    private val session = ChatSession("conv-audio", "chat-audio", null, System.currentTimeMillis(), 2)

    @Before
    fun start() {
        // The system creates the SDK's init provider when the app starts; it is set up before
        // anything touches the SDK's database.
        Robolectric.setupContentProvider(MobilistenInitProvider::class.java)
        server.start()
    }

    @After
    fun stop() {
        // The chat ends, so that no other test finds it open.
        session.status = 4
        ChatUtils.addConversation(session)
        server.stop()
    }

    @Test
    fun anOperatorsVoiceMessagePlaysAndPauses() {
        val app = RuntimeEnvironment.getApplication()
        // An open chat whose operator sent a voice message that is already on the device.
        ChatUtils.addConversation(session)
        val file = File(app.filesDir, "suara.m4a").apply { writeBytes(ByteArray(1000)) }
        // Without media info for this data source, the shadow player cannot prepare the file; 3000
        // is the length in milliseconds, matching "0:03", and 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file)), ShadowMediaPlayer.MediaInfo(3000, 0))
        val message = Message(
            acknowledgementKey = "a1", conversationId = session.conversationId, chatId = session.chatId,
            messageType = Message.MessageType.Audio, status = Message.MessageStatus.Sent, id = "a1",
            sender = ChatMessagesRoutes.OPERATOR_ID, displayName = ChatMessagesRoutes.OPERATOR,
            serverTime = System.currentTimeMillis(), clientTime = System.currentTimeMillis(),
            attachment = Message.Attachment(fileName = "suara.m4a", size = 1000, url = "files/suara.m4a", content = "audio/mp4"),
            extras = Message.Extras(localFilePath = file.path, localFileSize = 1000, mediaDuration = 3000, mediaDurationText = "0:03"))
        // The message goes straight into the database, with no server event, so the chat list
        // loads it from there.
        runBlocking { (NetworkModule.databaseLazy.value as MobilistenDatabase).messagesDao().insertMessage(message.toMessageEntity(NetworkModule.gson)) }

        val chat = Robolectric.buildActivity(ChatActivity::class.java,
            Intent(app, ChatActivity::class.java).putExtra("chid", session.chatId)).setup().get()
        // The chat screen is added once the activity has looked the chat up.
        val list = SignedIn.waitFor("the chat list") { chat.findViewById<RecyclerView?>(R.id.siq_chatmessagesrecylerview) }
        val row = SignedIn.waitFor("the voice message's row") {
            // Laying the list out 100000 pixels tall binds every row, so
            // findViewHolderForAdapterPosition can find the audio row; waitFor retries until the
            // adapter holds it.
            list.measure(0, 0); list.layout(0, 0, 1000, 100000)
            (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { list.findViewHolderForAdapterPosition(it) as? AudioMessageViewHolder }
        }
        assertEquals("0:03", row.durationView.text.toString())

        // The play button plays it; the row follows the player.
        row.downloadParent.performClick()
        // The first click sets currentId, and the same key is then used to check the player and
        // the row's progress callback.
        val key = AudioPlaybackManager.currentId!!
        assertTrue(AudioPlaybackManager.isPlaying(key))
        // Progress updates for this key go to this row.
        assertEquals(row, (AudioPlayerCache.callbacks[key] as chat.widgets.AudioProgressListener).holder)

        // Pressed again, it pauses where it was.
        row.downloadParent.performClick()
        assertFalse(AudioPlaybackManager.isPlaying(key))
    }
}

/*
 * Checks that the chat picture viewer pages only those pictures of a chat that have a file on the
 * device, and that its toolbar toggles on a local broadcast. Two image messages go into the local
 * message store, one with a file path and one without. The viewer fragment is then attached to a
 * bare activity, with the chat id as its argument. The same broadcast action is sent twice to see
 * the toolbar hide and come back.
 */
package app.chat2

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.data.NetworkModule
import app.message.Message
import chat.mapper.toMessageEntity
import com.tokoko.and.R
import com.zoho.livechat.android.provider.MobilistenInitProvider
import kotlinx.coroutines.runBlocking
import messages.local.MessagesLocalDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class ImageViewerTest {
    @Before
    fun start() {
        Robolectric.setupContentProvider(MobilistenInitProvider::class.java)
    }

    @After
    fun stop() = stopKoin()

    /**
     * Builds a sent image message in chat1; a null file leaves extras null, so that message
     * carries no local path.
     */
    private fun picture(id: String, file: File?) = Message(
        acknowledgementKey = null, conversationId = "chat1", chatId = "chat1", messageType = Message.MessageType.Image,
        status = Message.MessageStatus.Sent, id = id, sender = "op1", displayName = "Rina", serverTime = 1000L,
        attachment = Message.Attachment(size = 64, fileName = "$id.jpg"),
        extras = file?.let { Message.Extras(localFilePath = it.path) }
    )

    @Test
    fun theChatsDownloadedPicturesPageInTheViewer() {
        // Writes 64 bytes to match the attachment size given in picture; the bytes are not a
        // decodable image.
        val file = File(RuntimeEnvironment.getApplication().filesDir, "struk.jpg").apply { writeBytes(ByteArray(64) { 1 }) }
        runBlocking {
            // One picture is on the device; the other was never downloaded and is left out.
            MessagesLocalDataSource.getInstance().updateMessage(picture("m1", file).toMessageEntity(NetworkModule.gson), true)
            MessagesLocalDataSource.getInstance().updateMessage(picture("m2", null).toMessageEntity(NetworkModule.gson), true)
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val viewer = ImageViewerFragment().apply { arguments = bundleOf("chat_id" to "chat1") }
        // commitNow attaches the fragment synchronously, so its view exists before the pager is
        // read.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, viewer).commitNow()

        // takeIf keeps the block null until the adapter has a page, so the first non-zero count is
        // what comes back, and it must be 1.
        assertEquals(1, SignedIn.waitFor("the pictures") { viewer.imagePager.adapter?.count?.takeIf { it > 0 } })

        // The chat's "201" broadcast hides the viewer's toolbar, and the next shows it again.
        val toolbar = viewer.requireView().findViewById<View>(R.id.siq_chatimagesview_toolbar)
        // sendBroadcastSync runs the registered receivers before it returns, so the visibility can
        // be checked right away.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(Intent("201"))
        assertEquals(View.GONE, toolbar.visibility)
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(Intent("201"))
        assertEquals(View.VISIBLE, toolbar.visibility)
    }
}

/*
 * Opens OrdersActivity, taps its share button, and drives the StoreShareSheet that appears by
 * finding its option rows by label text. The sheet is measured and laid out by hand before its
 * rows are clicked. One test copies the store info to the clipboard, then reopens the sheet and
 * checks that the targeted send carries exactly the copied text. The other turns on activity
 * checking so an sms link has no handler, and checks that the sheet closes.
 */
package app.share

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.StubServer
import com.seldeno.android.ui.orders.OrdersActivity
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pinlock.SignedIn

/** The share-the-store job: the orders screen's share button opens the store's share sheet. */
@RunWith(RobolectricTestRunner::class)
class StoreShareTest {
    private val server = StubServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server.start()
        // Only the new link is set here, so the store name checked later comes from what
        // SignedIn.store writes.
        SignedIn.store(server) { addProperty("newStoreLink", "rejeki-baru") }
        // An installed package that the WhatsApp row later targets by name.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * Depth-first search for the first TextView whose text equals the given one, walking children
     * in order. Returns null if none matches.
     */
    private fun View.find(text: String): View? =
        if (this is TextView && this.text.toString() == text) this
        else if (this is ViewGroup) (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) } else null

    private fun OrdersActivity.openSheet(): StoreShareSheet {
        findViewById<View>(R.id.share_whatsapp_button).performClick()
        // The sheet is added through a fragment transaction, so it is waited for. single then
        // fails if more than one is present.
        SignedIn.waitUntil { supportFragmentManager.fragments.any { it is StoreShareSheet } }
        val sheet = supportFragmentManager.fragments.filterIsInstance<StoreShareSheet>().single()
        sheet.requireView().apply {
            // An exact 1080 width and at most 2000 height, then a layout at that size, give the
            // sheet's views measured sizes and positions.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
            layout(0, 0, 1080, 2000)
        }
        return sheet
    }

    @Test
    fun theStoreLinkIsCopiedAndSentToWhatsApp() {
        // The account tab's orders entry opens this screen.
        val screen = Robolectric.buildActivity(OrdersActivity::class.java, Intent(app, OrdersActivity::class.java)).setup().get()
        var sheet = screen.openSheet()
        (sheet.requireView().find("Salin Info")!!.parent as View).performClick()
        val copied = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(copied, copied.contains("Toko Sumber Rejeki") && copied.contains("rejeki-baru"))

        // Dismissing and draining the looper removes the old sheet fully before a fresh one opens,
        // otherwise single would find two.
        sheet.dismiss()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        sheet = screen.openSheet()
        (sheet.requireView().find("WhatsApp")!!.parent as View).performClick()
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.whatsapp", sent.`package`)
        // The sent text equals the copied text exactly, so both options hand on one message.
        assertEquals(copied, sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun smsWithoutAMessagingAppClosesTheSheet() {
        val screen = Robolectric.buildActivity(OrdersActivity::class.java, Intent(app, OrdersActivity::class.java)).setup().get()
        val sheet = screen.openSheet()
        // Nothing on this device opens "sms:", as on a Wi-Fi-only tablet.
        shadowOf(app).checkActivities(true)
        (sheet.requireView().find("SMS")!!.parent as View).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The sheet deals with the failed launch by closing itself rather than letting the error
        // escape.
        assertFalse(sheet.isAdded)
    }
}

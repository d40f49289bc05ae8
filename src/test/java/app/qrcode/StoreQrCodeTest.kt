/*
 * Follows the store QR deep link from HomeScreen into QRCodeActivity, then reads the drawn QR back
 * with ZXing. HomeScreen starts with a VIEW intent and the main looper is drained. The next
 * activity intent it recorded is then used to build QRCodeActivity. Once the ImageView holds a
 * bitmap, its pixels are decoded, so the test checks what the code encodes, not just the label.
 */
package app.qrcode

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import backend.StubServer
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.ui.marketing.qr_code.QRCodeActivity
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pinlock.SignedIn

/** The store QR code job: the "marketing/store_qr" link draws the store link's QR (the PDF export needs PdfDocument, which Robolectric lacks). */
@RunWith(RobolectricTestRunner::class)
class StoreQrCodeTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        // The store has both an old and a new link, so the test can show which one is used.
        SignedIn.tokoLima(server) { addProperty("storeLink", "toko-lima"); addProperty("newStoreLink", "toko-lima-baru") }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theQrCodeCarriesTheNewStoreLink() {
        val home = Robolectric.buildActivity(HomeScreen::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tokoko://marketing/store_qr"))).setup().get()
        // Draining the main looper lets HomeScreen handle the link before its started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(QRCodeActivity::class.java.name, next.component!!.className)
        // visible also makes the activity's window visible, beyond setup.
        val screen = Robolectric.buildActivity(QRCodeActivity::class.java, next).setup().visible().get()
        val qr = screen.findViewById<ImageView>(R.id.store_qr)
        // The wait ends once the ImageView holds a bitmap drawable.
        SignedIn.waitUntil("the QR code") { qr.drawable is BitmapDrawable }

        // The newer link wins; the QR holds it with the QR's source mark.
        assertEquals("Toko Lima", screen.findViewById<TextView>(R.id.store_name).text.toString())
        assertEquals("shop.example/toko-lima-baru", screen.findViewById<TextView>(R.id.store_link).text.toString())
        val bitmap = (qr.drawable as BitmapDrawable).bitmap
        // getPixels fills one int per pixel, width times height in rows of width, the layout
        // RGBLuminanceSource takes.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // HybridBinarizer turns the luminance into black and white before QRCodeReader decodes it.
        // decode throws when no code is found, which fails the test.
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        // The decoded text is the shown link plus a utm_source query parameter, so the image and
        // the label differ.
        assertEquals("shop.example/toko-lima-baru?utm_source=qrapp", read.text)

        // Back closes the screen.
        screen.findViewById<View>(R.id.ivBack).performClick()
        // isFinishing turns true once the back view has closed the activity.
        assertTrue(screen.isFinishing)
    }
}

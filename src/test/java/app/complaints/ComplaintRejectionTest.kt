/*
 * Drives the seller's rejection of a buyer complaint against StubServer, starting from a delivered
 * order o7 whose complaint is raised. The first test reaches ComplaintRejectionActivity from the
 * order detail's reject button. It picks a reason, types an explanation that is too short and then
 * one that is long enough, adds a photo through the image picker, submits, and reads the stored
 * complaint back from the server table. The second test removes the order from the server first,
 * so the update is refused. The form must then stay open, show a toast and enable its button
 * again.
 */
package app.complaints

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.orders.OrdersTest
import backend.StubServer
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.ui.customer_complaints.ComplaintRejectionActivity
import com.seldeno.android.ui.imageselection.ui.ImagePickerActivity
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
import org.robolectric.shadows.ShadowToast
import pinlock.SignedIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ComplaintRejectionTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server and tables.
     */
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        // The order's storeId store-1 is the one the first test later expects in the evidence
        // path.
        SignedIn.store(server)
        // The RAISED update is stamped with the time of setup rather than a fixed value, because
        // the form derives its answer-before time from the complaint.
        server.db.table("orders")["o7"] = JsonParser.parseString(
            """{"orderId":"o7","storeId":"store-1","status":"DELIVERED","orderTime":1000,"totalprice":50000,
               "deliveryType":"DELIVERY","buyerInfo":{"name":"Rina","phone":"0812"},"itemList":[],
               "complain":{"complainStatus":"RAISED","type":"DAMAGED","expectedSolution":"REFUND","itemStatus":"RECEIVED",
                 "complainStatusUpdates":[{"status":"RAISED","createdAt":${System.currentTimeMillis()}}]}}"""
        ).asJsonObject
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun sellerRejectsAComplaintWithAReasonTextAndAPhoto() {
        val app = RuntimeEnvironment.getApplication()
        // The order detail (its row under the orders tab's "sent" chip): its reject button opens the form with the order.
        val detail = OrdersTest.detail("Rina", R.id.filter_sent)
        val reject = detail.findViewById<View>(R.id.actions_view).findViewById<TextView>(R.id.action_text)
        // isShown holds only when the view and all its ancestors are visible, so the click cannot
        // land before the actions are displayed.
        SignedIn.waitUntil { reject.isShown }
        reject.performClick()
        // The intent popped here is used below to build the form, so the form gets the order extra
        // exactly as the detail sent it.
        val opened = shadowOf(detail).nextStartedActivity
        shadowOf(detail).nextStartedActivityForResult // the same start, in the shared list of starts for a result
        assertEquals(ComplaintRejectionActivity::class.java.name, opened.component!!.className)

        // Both the newer and the older image read permission are granted, so the photo tile works
        // whatever SDK level the test runs on.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        val form = Robolectric.buildActivity(ComplaintRejectionActivity::class.java, opened).setup().get()
        val submit = form.findViewById<TextView>(R.id.submit_button)
        val reason = form.findViewById<AutoCompleteTextView>(R.id.rejection_reason_dropdown)
        // The reasons come from Remote Config; the answer-before time from the complaint.
        SignedIn.waitUntil { reason.adapter != null && reason.adapter.count > 0 }
        SignedIn.waitUntil { form.findViewById<View>(R.id.complaint_status_layout).visibility == View.VISIBLE }
        // Picks the second reason by calling the listener directly; the same position is read back
        // through reason.adapter.getItem(1) at the end.
        reason.onItemClickListener.onItemClick(null, null, 1, 1L)

        // A description of 29 characters (after trimming) keeps submitting off.
        val description = form.findViewById<TextInputEditText>(R.id.rejection_description)
        description.setText("  Barang dikirim dalam kondisi  ")
        assertFalse(submit.isEnabled)

        // A photo from the picker is uploaded to storage before submitting is allowed again.
        val images = form.findViewById<RecyclerView>(R.id.rejection_images)
        // RecyclerView creates no view holders until it is measured and laid out, so this gives
        // the first row a view to click.
        images.measure(0, 0); images.layout(0, 0, 1080, 400)
        images.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.addPhotoOne).performClick()
        // Runs pending main-looper tasks, so any start queued by the click is recorded before it
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val pick = shadowOf(form).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, pick.intent.component!!.className)
        // The form asks the picker for at most 10 images.
        assertEquals(10, pick.intent.getIntExtra("limit", 0))
        // A real 40x40 PNG in the cache directory gives the upload an actual image file to read.
        val photo = File(app.cacheDir, "bukti.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Answers the picker with RESULT_OK and a list of file Uris under the images key, the same
        // shape PickAndCropImagesTest gets back from the picker.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("images", arrayListOf(Uri.fromFile(photo))))
        description.setText("Barang dikirim dalam kondisi baik dan tersegel")
        // The selected image changes from the local Uri to a storage URL once its upload ends;
        // waiting for that as well keeps the submit click from landing mid-upload.
        SignedIn.waitUntil { form.viewModel.selectedImages.single().contains("firebasestorage") && submit.isEnabled }

        submit.performClick()
        // The form finishes only after the update succeeds, so isFinishing shows that the server
        // accepted it.
        SignedIn.waitUntil { form.isFinishing }
        val complaint = server.db.table("orders")["o7"]!!.getAsJsonObject("complain")
        assertEquals("REJECTED", complaint.get("complainStatus").asString)
        assertEquals(reason.adapter.getItem(1), complaint.get("rejectionReason").asString)
        assertEquals("Barang dikirim dalam kondisi baik dan tersegel", complaint.get("rejectionExplanation").asString)
        val evidence = complaint.getAsJsonArray("rejectionEvidences").single().asString
        // The message argument puts the full evidence URL in the failure output.
        assertTrue(evidence, evidence.contains("store/store-1/complaints/o7/"))
    }

    @Test
    fun aRefusedRejectionKeepsTheFormOpenForAnotherTry() {
        val app = RuntimeEnvironment.getApplication()
        // The server has no complaint on this order, so it refuses the update.
        val order = Gson().fromJson(server.db.table("orders").remove("o7"), OrdersModel::class.java)
        val form = Robolectric.buildActivity(ComplaintRejectionActivity::class.java,
            Intent(app, ComplaintRejectionActivity::class.java).putExtra("order", order)).setup().get()
        val submit = form.findViewById<TextView>(R.id.submit_button)
        val reason = form.findViewById<AutoCompleteTextView>(R.id.rejection_reason_dropdown)
        SignedIn.waitUntil { reason.adapter != null && reason.adapter.count > 0 }
        reason.onItemClickListener.onItemClick(null, null, 0, 0L)
        form.findViewById<TextInputEditText>(R.id.rejection_description).setText("Barang dikirim dalam kondisi baik dan tersegel")
        // With a reason and a long enough text, submitting is allowed without any photo.
        assertTrue(submit.isEnabled)

        submit.performClick()
        // The button is off while the request runs, so a second tap cannot send it again.
        assertFalse(submit.isEnabled)
        SignedIn.waitUntil { submit.isEnabled }
        assertFalse(form.isFinishing)
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
        // The status endpoint was still called, so the refusal came from the server's reply and
        // not from a request that was never sent.
        assertTrue(server.calls.any { it.path == "tokoko/orders/o7/complain/status" })
    }
}

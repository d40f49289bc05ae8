/*
 * Runs the image picker and then the cropper on real bitmaps. A Gallery provider registered under
 * the MediaStore authority answers every query with the files in photos, one wide and one square.
 * The picker is started with a limit of 2, and both photos are selected and returned as file Uris.
 * Those Uris go to CroppingActivity through CroppingContract with a 1:1 ratio, and only the wide
 * photo is cropped. The parsed result must hold a cropped file for the wide photo and the
 * untouched Uri for the other. photos has to be filled before the provider is installed and
 * queried.
 */
package app.cropping

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.imagepicker2.ImagePickerFragment
import com.seldeno.android.ui.cropper.CroppingActivity
import com.seldeno.android.ui.imageselection.ui.ImagePickerActivity
import com.tokoko.and.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PickAndCropImagesTest {

    /** The device's gallery: two photos in one album. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores the uri, selection and sort: every query returns both photos, with their index
         * as _ID, their path as DATA and one shared bucket, so the picker sees a single album.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID))
            photos.forEachIndexed { i, f -> cursor.addRow(arrayOf(i, f.path, "Camera", "7")) }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun RecyclerView.row(position: Int): View {
        // Lays the grid out at phone size so the asked row has a holder; the !! fails the test if
        // it has none.
        measure(0, 0); layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun picksTwoPhotosAndCropsOneToTheAskedRatio() {
        val app = RuntimeEnvironment.getApplication()
        // 200x100 is the wide photo to crop; 120x120 is already square.
        photos = listOf(200 to 100, 120 to 120).mapIndexed { i, (w, h) ->
            File(app.cacheDir, "photo$i.png").apply {
                outputStream().use { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        // Registering under MediaStore.AUTHORITY sends the picker's media queries to Gallery.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)

        // The screens start the picker with a limit, as the product and category forms do.
        val pickIntent = Intent().setClass(app, ImagePickerActivity::class.java).putExtra("limit", 2)
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, pickIntent).setup().get()
        val sheet = picker.supportFragmentManager.fragments.filterIsInstance<ImagePickerFragment>().single()
        // The camera tile comes first, then the album's photos.
        val grid = SignedIn.waitFor("the photos") {
            // Three items are the camera tile plus both photos; takeIf keeps the block null until
            // then.
            sheet.requireView().findViewById<RecyclerView>(R.id.rvImages).takeIf { it.adapter?.itemCount == 3 }
        }
        // Tapping positions 2 and then 1 selects both photos; the result is compared as a set, so
        // the order of taps and of the returned list does not matter.
        grid.row(2).performClick()
        grid.row(1).performClick()
        // Tapping the selected-count view ends the picking; the next lines read the result it
        // sets.
        sheet.requireView().findViewById<View>(R.id.tvPhotoSelected).performClick()
        val picked = shadowOf(picker).resultIntent.getParcelableArrayListExtra<Uri>("images")!!
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(photos.map { Uri.fromFile(it) }.toSet(), picked.toSet())

        // The forms then crop the picks through CroppingContract, here to a 1:1 ratio.
        val contract = CroppingContract()
        // The input Bundle carries the picked Uris as the source and the 1:1 ratio as two ints.
        val cropIntent = contract.createIntent(app, Bundle().apply {
            putParcelableArrayList("CROP_IMAGE_EXTRA_SOURCE", picked)
            putInt("aspect_ratio_x", 1); putInt("aspect_ratio_y", 1)
        })
        val cropper = Robolectric.buildActivity(CroppingActivity::class.java, cropIntent).setup().get()
        // The wide photo's index in the picked list picks both the cropper row to edit and the
        // result to check, since the picked order is not fixed.
        val wide = picked.indexOf(Uri.fromFile(photos[0]))
        cropper.findViewById<RecyclerView>(R.id.cropping_images_rv).row(wide).findViewById<View>(R.id.image_edit).performClick()
        idle()
        val cropSheet = cropper.supportFragmentManager.fragments.filterIsInstance<CroppingBottomSheet>().single()
        cropSheet.requireView().findViewById<View>(R.id.crop_container).performClick()
        // The wait ends when cropResults has an entry for the wide photo's Uri.
        SignedIn.waitFor("the crop") { cropper.cropResults[picked[wide]] }
        cropper.findViewById<View>(R.id.image_editing_done).performClick()

        val result = contract.parseResult(shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        assertEquals(2, result.size)
        val cropped = File(result[wide].path!!).inputStream().use { BitmapFactory.decodeStream(it) }
        // A 1:1 crop of the 200x100 photo keeps its height of 100, so it is 100x100.
        assertEquals(100 to 100, cropped.width to cropped.height)
        // 1 - wide is the other index, 0 or 1; the photo that was not cropped comes back as its
        // original Uri.
        assertEquals(picked[1 - wide], result[1 - wide])
    }

    companion object {
        /**
         * Static, so the Gallery instance, which Robolectric creates and not the test, can read
         * the files the test wrote.
         */
        var photos: List<File> = emptyList()
    }
}

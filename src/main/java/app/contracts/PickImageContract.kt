package app.contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.seldeno.android.ui.imageselection.ui.ImagePickerActivity

/**
 * Picks one image through the app's picker (ImagePickerActivity, camera allowed): the picked
 * image's Uri, or null. The input (the kind of content asked for) is not needed by the picker.
 */
class PickImageContract(private val cameraDirect: Int) : ActivityResultContract<String, Uri?>() {
    override fun createIntent(context: Context, input: String): Intent =
        Intent().setClass(context, ImagePickerActivity::class.java)
            .putExtra("limit", 1)
            .putExtra("camera_direct", cameraDirect != 0)
            .putExtra("disable_camera", false)

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) intent?.getParcelableArrayListExtra<Uri>("images")?.firstOrNull() else null
}

/*
 * Shows the upload progress layout in a dialog that has no title and cannot be cancelled. Its
 * views are reachable through binding only after onCreate has run, which Dialog does on its first
 * show or create call. Reading binding before that throws UninitializedPropertyAccessException.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.tokoko.and.R

/** The progress of a file upload: its status, the percent sent and, once done, a success mark. */
class UploadProgressDialog(context: Context) : Dialog(context) {
    /**
     * Groups the four views found in onCreate, so callers update status, percent, icon and bar
     * through one object.
     */
    class Binding(
        @JvmField val statusText: TextView,
        @JvmField val percentText: TextView,
        @JvmField val successIcon: AppCompatImageView,
        @JvmField val progressBar: ProgressBar,
    )

    lateinit var binding: Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.upload_progress_dialog)
        // Neither back presses nor outside touches close the dialog, so the code driving the
        // upload must dismiss it itself.
        setCancelable(false)
        // The ids map in order: tvStatus to statusText, tvPercent to percentText, ivSuccess to
        // successIcon, and pbUpload to progressBar.
        binding = Binding(findViewById(R.id.tvStatus), findViewById(R.id.tvPercent), findViewById(R.id.ivSuccess), findViewById(R.id.pbUpload))
    }
}

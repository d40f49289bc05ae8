/*
 * Inflates the selfie camera layout and caches its views: the preview surface, the captured image,
 * the texts, the progress bar, the three action buttons and the two groups. The toolbar comes
 * through a nested holder built on the included view, so its lookups search only that subtree.
 * Properties are initialized in declaration order when inflate builds the binding.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.tokoko.and.R

/** The views of activity_camera_kyc_v2 (the selfie camera) that its screen and helpers use. */
class ActivityCameraKycV2Binding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    /** The included toolbar: title, back and help. */
    class Toolbar(view: View) {
        @JvmField val txtTitle: TextView = view.findViewById(R.id.txtTitle)
        @JvmField val ivBack: ImageView = view.findViewById(R.id.ivBack)
        @JvmField val tvHelp: TextView = view.findViewById(R.id.tvHelp)
    }

    /**
     * includeToolbar is the id of the included toolbar's view. Toolbar finds txtTitle, ivBack and
     * tvHelp beneath it, so a view with the same id elsewhere in the layout is not picked up.
     */
    @JvmField val includeToolbar = Toolbar(rootView.findViewById(R.id.includeToolbar))
    @JvmField val viewFinder: PreviewView = rootView.findViewById(R.id.viewFinder)
    @JvmField val ivPreview: AppCompatImageView = rootView.findViewById(R.id.ivPreview)
    @JvmField val tvSelfieTitle: TextView = rootView.findViewById(R.id.tvSelfieTitle)
    @JvmField val tvWarning: TextView = rootView.findViewById(R.id.tvWarning)
    @JvmField val tvProcessing: TextView = rootView.findViewById(R.id.tvProcessing)
    @JvmField val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)
    @JvmField val btnCameraCapture: MaterialButton = rootView.findViewById(R.id.btnCameraCapture)
    @JvmField val btnCameraRetake: MaterialButton = rootView.findViewById(R.id.btnCameraRetake)
    @JvmField val btnCameraUpload: MaterialButton = rootView.findViewById(R.id.btnCameraUpload)
    /**
     * A ConstraintLayout Group sets the visibility of all the views it references together, so
     * callers can show or hide each set of views through one field.
     */
    @JvmField val grCameraActions: Group = rootView.findViewById(R.id.grCameraActions)
    @JvmField val grSelfieConfirmation: Group = rootView.findViewById(R.id.grSelfieConfirmation)

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Inflated with no parent and not attached. The cast throws ClassCastException unless the
         * layout's root is a ConstraintLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityCameraKycV2Binding =
            ActivityCameraKycV2Binding(inflater.inflate(R.layout.activity_camera_kyc_v2, null, false) as ConstraintLayout)
    }
}

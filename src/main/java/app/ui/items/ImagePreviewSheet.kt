/*
 * Bottom sheet showing one image from a URL in a touch-zoomable TouchImageView with a close
 * button. onCreate reads the URL from the IMAGE_URI argument, onCreateView builds the binding from
 * the root and both children, and onViewCreated wires the close button to dismiss and loads the
 * image. The binding exists only between onCreateView and onDestroyView.
 */
package app.ui.items

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ortiz.touchview.TouchImageView
import com.tokoko.and.R
import com.seldeno.android.utils.loadImageWithPlaceholder
import binding.SmallLayoutBinding

class ImagePreviewSheet : BottomSheetDialogFragment() {
    private var binding: SmallLayoutBinding? = null
    /**
     * Set only in onCreate; with no arguments it stays unset and reading it in onViewCreated
     * throws.
     */
    private lateinit var imageUrl: String

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet opens fully expanded, and with skipCollapsed false a downward drag can stop at
        // the collapsed state.
        dialog.behavior.skipCollapsed = false
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A bundle without IMAGE_URI throws here through !!.
            imageUrl = it.getString("IMAGE_URI")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_image_preview, container, false)
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.close_button)
        // Each required child missing from the layout throws with its resource name.
        if (closeButton == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.close_button
                    )
                )
            )
        }
        val imageView = ViewBindings.findChildViewById<TouchImageView>(view, R.id.image)
        if (imageView == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.image
                    )
                )
            )
        }
        val layout = view as ConstraintLayout
        binding = SmallLayoutBinding(layout, closeButton, imageView)
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to the destroyed views.
        binding = null
    }

    /**
     * The casts below expect firstView to hold the close button and secondView the image, the
     * order onCreateView passed them in.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.firstView as ImageView).setOnClickListener { dismiss() }
        (binding!!.secondView as TouchImageView).loadImageWithPlaceholder(imageUrl, R.drawable.no_image)
    }

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}

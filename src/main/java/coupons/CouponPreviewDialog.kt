/*
 * Shows a bottom sheet that opens fully expanded and inflates a coupon preview layout, checking
 * each required child view by id before wrapping them in a ScreenBinding. The binding lives from
 * onCreateView until onDestroyView, and onViewCreated, which runs after onCreateView, uses it to
 * attach a click handler. A missing view stops creation with an exception that names its id.
 */
package coupons

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.ScreenBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tokoko.and.R
import app.contacts.ViewClickHandler

class CouponPreviewDialog : BottomSheetDialogFragment() {

    var binding: ScreenBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The base fragment builds a BottomSheetDialog, so this cast holds and gives access to its
        // behavior.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val behaviour = dialog.behavior
        // With skipCollapsed set, a sheet dragged down after expanding hides instead of stopping
        // at the collapsed height.
        behaviour.skipCollapsed = true
        // 3 is the library's expanded state, so the sheet opens at full height.
        behaviour.state = 3
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_coupon_preview, container, false)

        // Id of the view looked up last, reported if it is missing
        var missingId = R.id.close_button
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.close_button)
        if (closeButton != null) {
            // Each step sets missingId before its lookup, so if close_button is found but
            // coupon_preview_1 is not, the exception below reports coupon_preview_1.
            missingId = R.id.coupon_preview_1
            val couponPreview1 = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.coupon_preview_1)
            if (couponPreview1 != null) {
                missingId = R.id.coupon_preview_2
                val couponPreview2 = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.coupon_preview_2)
                if (couponPreview2 != null) {
                    missingId = R.id.dialog_title
                    val dialogTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.dialog_title)
                    if (dialogTitle != null) {
                        missingId = R.id.info_container_1
                        val infoContainer1 = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.info_container_1)
                        if (infoContainer1 != null) {
                            missingId = R.id.info_container_2
                            val infoContainer2 = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.info_container_2)
                            if (infoContainer2 != null) {
                                // Reached only when all six lookups succeed; the inflated root
                                // must be a ConstraintLayout or the cast throws.
                                binding = ScreenBinding(
                                    view as ConstraintLayout, closeButton, couponPreview1, couponPreview2,
                                    dialogTitle, infoContainer1, infoContainer2
                                )
                                return binding!!.root as View
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the fragment from holding views after they are destroyed;
        // onCreateView sets it again if the view is recreated.
        binding = null
    }

    /**
     * Attaches the click handler once the view exists; if binding is null, the safe calls skip it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding?.primaryView as ImageView?)?.setOnClickListener(ViewClickHandler(this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}

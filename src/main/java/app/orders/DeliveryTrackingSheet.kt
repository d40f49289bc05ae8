/*
 * Shows a draggable bottom sheet, opened expanded, where an order's tracking number can be viewed
 * and edited, plus a second layout reporting a successful update. onCreate takes the order from
 * the "order_data" parcelable argument, onCreateView binds the views, and onViewCreated fills the
 * input and sets listeners, so the order must be set before the view exists. Clicks go to
 * ReceiptClickListener with this fragment and one code per control. showSuccess picks which of the
 * two layouts toggleLayouts reveals.
 */
package app.orders

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.ui.binding.ContentBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tokoko.and.R
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show

class DeliveryTrackingSheet : BottomSheetDialogFragment() {
    /**
     * Set only when arguments exist; onViewCreated reads its trackingID, so opening the sheet
     * without "order_data" throws there.
     */
    lateinit var order: OrdersModel
    /**
     * Obtained from the activity, so it is the same instance that other fragments of that activity
     * get.
     */
    lateinit var viewModel: OrderViewModel
    /**
     * Non-null only between onCreateView and onDestroyView; the safe calls make toggleLayouts do
     * nothing outside that window.
     */
    @JvmField var binding: ContentBinding? = null
    /**
     * Read only by toggleLayouts, so changing it shows nothing until that method runs again.
     */
    var showSuccess = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Starting expanded shows the whole form at once instead of the peek height.
        dialog.behavior.isDraggable = true
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    fun toggleLayouts() {
        if (showSuccess) {
            binding?.trackingDetailsLayout?.gone()
            binding?.trackingDetailsSuccessLayout?.show()
        } else {
            binding?.trackingDetailsLayout?.show()
            binding?.trackingDetailsSuccessLayout?.gone()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, combined here with the app's dialog theme.
        setStyle(DEFAULT_INDEX, R.style.DialogStyle)
        arguments?.let {
            order = it.getParcelable<OrdersModel>("order_data") as OrdersModel
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each child lookup throws with the resource name if the layout lacks that id, so a
        // renamed or removed view fails here rather than on first use.
        val view = inflater.inflate(R.layout.fragment_delivery_tracking, container, false)
        val closeButton = findRequiredView<ImageView>(view, R.id.close_button)
        val deliveryTrackingTextInput = findRequiredView<EditText>(view, R.id.delivery_tracking_text_input)
        val deliveryTrackingTitle = findRequiredView<AppCompatTextView>(view, R.id.delivery_tracking_title)
        val dialogTitle = findRequiredView<AppCompatTextView>(view, R.id.dialog_title)
        val dismissButton = findRequiredView<AppCompatTextView>(view, R.id.dismiss_button)
        val trackingDetailsLayout = findRequiredView<ConstraintLayout>(view, R.id.tracking_details_layout)
        val trackingDetailsSuccessLayout =
            findRequiredView<ConstraintLayout>(view, R.id.tracking_details_success_layout)
        val updateSuccessIcon = findRequiredView<ImageView>(view, R.id.update_success_icon)
        val updateSuccessMessage = findRequiredView<AppCompatTextView>(view, R.id.update_success_message)
        val updatedTrackingId = findRequiredView<AppCompatTextView>(view, R.id.updated_tracking_id)
        binding = ContentBinding(
            view as ConstraintLayout,
            closeButton,
            deliveryTrackingTextInput,
            deliveryTrackingTitle,
            dialogTitle,
            dismissButton,
            trackingDetailsLayout,
            trackingDetailsSuccessLayout,
            updateSuccessIcon,
            updateSuccessMessage,
            updatedTrackingId
        )
        return binding!!.getRoot()
    }

    // Looks up a child view that the layout must contain, failing with the view's resource name
    private fun <T : View> findRequiredView(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(id))
            )

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed views be collected while the fragment itself
        // lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(OrderViewModel::class.java)
        binding?.closeButton?.setOnClickListener(ReceiptClickListener(this, 0))
        binding?.deliveryTrackingTextInput?.setText(order.trackingID)
        // Focus is placed on the prefilled input so editing can start directly.
        binding?.deliveryTrackingTextInput?.requestFocus()
        binding?.dismissButton?.setOnClickListener(ReceiptClickListener(this, 2))
        // The button under the input saves the tracking number; the success layout follows.
        binding?.dialogTitle?.setOnClickListener(ReceiptClickListener(this, 1))

        // Applies the current showSuccess once the listeners are set, so the sheet opens on the
        // details or the success layout accordingly.
        toggleLayouts()
    }
}

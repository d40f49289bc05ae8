/*
 * Shows an error bottom sheet whose content comes from arguments packed by newInstance: a
 * service-down variant replaces the icon, two texts and the button label, while the other variant
 * keeps the layout's own content. onCreateView checks each required view, throws naming the first
 * missing one, and otherwise builds the binding and wires click handlers. On attach, the host
 * context becomes the Listener if it implements that interface.
 */
package sheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.ErrorBottomSheetBinding
import com.google.android.material.button.MaterialButton
import com.tokoko.and.R

class ErrorBottomSheet : BaseBottomSheet() {

    /**
     * Lazy, so arguments are read on first access; this defaults to false when no arguments bundle
     * is set.
     */
    private val serviceDown: Boolean by lazy { arguments?.getBoolean(PARAM_SERVICE_DOWN_KEY) ?: false }
    private val message: String? by lazy { arguments?.getString(PARAM_MESSAGE_KEY) }
    val callActionOnDismiss: Boolean by lazy { arguments?.getBoolean(PARAM_CALL_ACTION_ON_DISMISS_KEY) ?: false }
    /**
     * The true default applies only when arguments is null; a bundle lacking the key yields false
     * from getBoolean.
     */
    private val cancellable: Boolean by lazy { arguments?.getBoolean(PARAM_SET_CANCELLABLE_KEY) ?: true }

    var listener: Listener? = null

    private lateinit var binding: ErrorBottomSheetBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Replaces any listener assigned earlier, and becomes null when the context does not
        // implement Listener.
        listener = context as? Listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before inflating, so the cancellable argument decides whether back press and outside
        // taps dismiss the sheet.
        isCancelable = cancellable

        val view = inflater.inflate(
            R.layout.error_bottom_sheet, container,
            false
        )
        // Id reported when a required view is missing from the layout
        var missingId = R.id.btn_payment_down
        // missingId is advanced just before each lookup, so on failure it holds the id of the
        // first view not found.
        val button = view.findViewById<MaterialButton>(R.id.btn_payment_down)
        if (button != null) {
            missingId = R.id.iv_close
            val ivClose = view.findViewById<ImageView>(R.id.iv_close)
            if (ivClose != null) {
                missingId = R.id.iv_ic_payment_down
                val ivIcon = view.findViewById<ImageView>(R.id.iv_ic_payment_down)
                if (ivIcon != null) {
                    missingId = R.id.tv_payment_down_body
                    val tvBody = view.findViewById<TextView>(R.id.tv_payment_down_body)
                    if (tvBody != null) {
                        missingId = R.id.tv_payment_down_title
                        val tvTitle = view.findViewById<TextView>(R.id.tv_payment_down_title)
                        if (tvTitle != null) {
                            binding = ErrorBottomSheetBinding(view as ConstraintLayout, button, ivClose, ivIcon, tvBody, tvTitle)

                            // The close icon gets handler code 0; the button gets 1 in the
                            // service-down variant and 2 otherwise.
                            ivClose.setOnClickListener(SheetClickListener(this, 0))

                            // The service-down variant overwrites the icon, two texts and the
                            // button label; the message text falls back to lib_try_later when null
                            // or blank.
                            if (serviceDown) {
                                (binding.thirdView as ImageView).setImageResource(R.drawable.ic_server_busy)
                                (binding.fifthView as TextView).setText(R.string.lib_disturbance_message)
                                (binding.fourthView as TextView).setText(
                                    message.takeUnless { it.isNullOrBlank() } ?: getString(R.string.lib_try_later)
                                )
                                (binding.firstView as MaterialButton).setText(R.string.lib_back)
                                (binding.firstView as MaterialButton).setOnClickListener(SheetClickListener(this, 1))
                            } else {
                                (binding.firstView as MaterialButton).setOnClickListener(SheetClickListener(this, 2))
                            }
                            return binding.root
                        }
                    }
                }
            }
        }
        // Reached only if a lookup returned null; reports the resource name of that view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        private const val PARAM_SERVICE_DOWN_KEY = "is_service_down"
        private const val PARAM_MESSAGE_KEY = "message"
        private const val PARAM_CALL_ACTION_ON_DISMISS_KEY = "call_action_on_dismiss"
        private const val PARAM_SET_CANCELLABLE_KEY = "set_cancellable"

        /**
         * Packs all four options into the arguments bundle, so they come back when the fragment is
         * recreated.
         */
        fun newInstance(
            serviceDown: Boolean, message: String?, callActionOnDismiss: Boolean, cancellable: Boolean
        ): ErrorBottomSheet = ErrorBottomSheet().also {
            it.arguments = Bundle().apply {
                putBoolean(PARAM_SERVICE_DOWN_KEY, serviceDown)
                putString(PARAM_MESSAGE_KEY, message)
                putBoolean(PARAM_CALL_ACTION_ON_DISMISS_KEY, callActionOnDismiss)
                putBoolean(PARAM_SET_CANCELLABLE_KEY, cancellable)
            }
        }
    }

    interface Listener {
        fun onBottomSheetAction()
        /**
         * Retry defaults to the plain action unless an implementer overrides it.
         */
        fun onBottomSheetActionRetry() = onBottomSheetAction()
    }
}

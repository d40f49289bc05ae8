/*
 * Shows the order's current waybill and an input for a new one, then sends the trimmed input
 * through the injected presenter. Builder.show packs the order id and current waybill into the
 * fragment's arguments and hands over resultListener before showing. The save click runs the
 * request in the fragment's lifecycleScope and reports the outcome to the listener. On success the
 * dialog closes; on failure it shows a toast and stays open for another try.
 */
package changeorderawb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.tokoko.and.R
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Asks for a new waybill (AWB) number when the courier's pickup of an order expired, and sends it.
 * resultListener hears true once the server took it, false when it failed.
 */
class ChangeOrderAwbDialog : DialogFragment(), KoinComponent {
    private val presenter: OrderAwbPresenter by inject()
    private var resultListener: ((Boolean) -> Unit)? = null

    class Builder {
        @JvmField var fragmentManager: FragmentManager? = null
        /**
         * Both default to empty, and onViewCreated falls back to empty when either argument is
         * absent.
         */
        @JvmField var orderId: String = ""
        @JvmField var awb: String = ""
        @JvmField var resultListener: ((Boolean) -> Unit)? = null

        fun show() {
            val dialog = ChangeOrderAwbDialog()
            dialog.arguments = bundleOf("order_id" to orderId, "awb" to awb)
            dialog.resultListener = resultListener
            // fragmentManager must be set before show is called; if it is null, the !! throws
            // NullPointerException here.
            dialog.show(fragmentManager!!, "change_order_awb")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_change_order_awb, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are required: a dialog shown without them, other than through Builder, throws
        // IllegalStateException here.
        val orderId = requireArguments().getString("order_id").orEmpty()
        view.findViewById<TextView>(R.id.tv_current_awb).text =
            getString(R.string.current_awb, requireArguments().getString("awb").orEmpty())
        val input = view.findViewById<EditText>(R.id.et_new_awb)
        view.findViewById<Button>(R.id.btn_cancel_awb).setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.btn_save_awb).setOnClickListener {
            val waybill = input.text.toString().trim()
            // Blank input sends nothing: after trim, a value such as three spaces becomes empty
            // and the click returns early.
            if (waybill.isEmpty()) return@setOnClickListener
            lifecycleScope.launch {
                val changed = presenter.changeWaybill(orderId, waybill)
                // The listener hears the result before dismiss, on success and on failure alike.
                resultListener?.invoke(changed)
                if (changed) dismiss()
                else Toast.makeText(requireContext(), R.string.change_awb_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }
}

/*
 * Shows cancellation reasons as radio buttons in a RecyclerView and forwards taps to a listener.
 * onCreateViewHolder inflates the item layout and wraps its root and radio button in a binding,
 * and onBindViewHolder fills that radio from the reason at its position. The adapter never changes
 * a reason's selected flag, so the checked radio only moves when the caller updates reasons and
 * rebinds.
 */
package app.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.radiobutton.MaterialRadioButton
import app.ui.binding.ProductCategoriesBinding
import com.tokoko.and.R
import com.seldeno.android.models.CancellationReason

class CancelReasonAdapter(
    var reasons: List<CancellationReason>,
    private val listener: OnReasonSelectedListener
) :
    RecyclerView.Adapter<CancelReasonAdapter.ReasonViewHolder>() {

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        // The binding's fragmentContainer holds the radio button found in onCreateViewHolder, so
        // this cast matches it.
        val radio = holder.binding.fragmentContainer as MaterialRadioButton
        radio.isChecked = reasons[position].selected
        radio.text = reasons[position].reason
        // A listed reason is not the custom one (false): the sheet enables saving at once. The
        // reason is read at click time using the position captured at bind.
        radio.setOnClickListener { listener.onReasonSelected(reasons[position].reason, false) }
    }

    override fun getItemCount(): Int {
        return reasons.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_cancel_reason, parent, false)
        val button = ViewBindings.findChildViewById<MaterialRadioButton>(view, R.id.cancel_reason_radio)
        // A layout without the radio ID fails fast here, naming the missing resource in the
        // message.
        if (button == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.cancel_reason_radio)
                )
            )
        }
        return ReasonViewHolder(ProductCategoriesBinding(view as LinearLayout, button))
    }

    inner class ReasonViewHolder(val binding: ProductCategoriesBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun interface OnReasonSelectedListener {
        fun onReasonSelected(reason: String, selected: Boolean)
    }
}

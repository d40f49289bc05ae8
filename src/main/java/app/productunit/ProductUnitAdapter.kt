/*
 * Shows a list of product units as radio-button rows in a RecyclerView. The owner assigns units,
 * and each bind reads the unit at that position, sets the radio label and checked state, and hides
 * the top view for default units. Taps on the row and its radio go to an AdapterClickListener.
 * Taps on the top view go to an ActionClickListener built from the listener and that row's unit.
 */
package app.productunit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.orders.ActionClickListener
import app.ui.binding.InvoiceListWithTopBinding
import com.google.android.material.radiobutton.MaterialRadioButton
import com.tokoko.and.R
import androidx.viewbinding.ViewBindings

class ProductUnitAdapter(
    @JvmField val listener: ProductUnitListener
) :
    RecyclerView.Adapter<ProductUnitAdapter.ViewHolder>() {

    /**
     * Read on every count and bind; assigning a new list does not by itself redraw any rows.
     */
    @JvmField
    var units: List<ProductUnitData> = listOf()

    /** -1 until a row is tapped; until then the rows show the unit that the data marks as selected. */
    @JvmField
    var selectedPosition = -1

    override fun getItemCount(): Int {
        return units.size
    }

    override fun onBindViewHolder(holder: ProductUnitAdapter.ViewHolder, position: Int) {
        val dataModel: ProductUnitData = units[position]

            val view = holder.itemView
            val radio = holder.binding.footerView as MaterialRadioButton
            radio.text = dataModel.unitName
            // Checked state comes from the tapped position, or from the data before any tap, so a
            // recycled row never keeps another row's check.
            radio.isChecked = if (selectedPosition == -1) dataModel.isSelected else position == selectedPosition


            view.setOnClickListener(AdapterClickListener(dataModel, holder, this))
            val clickListener = AdapterClickListener(this, holder, dataModel)
            holder.binding.root.setOnClickListener(clickListener)
            radio.setOnClickListener(clickListener)

            // Both branches set visibility because rows are recycled: without the else, a row
            // first bound to a default unit would keep its top view hidden when rebound to a
            // non-default one.
            if (dataModel.isDefault) {
                (holder.binding.topView as View).visibility = View.GONE
            } else {
                (holder.binding.topView as View).visibility = View.VISIBLE
            }

            (holder.binding.topView as View).setOnClickListener(ActionClickListener(listener, dataModel))

    }

    /**
     * Inflates the row and looks up both required children by ID. missingId tracks the lookup in
     * progress, so the exception names the first child not found. For example, it names
     * rbProductUnit when ivEditUnit exists but the radio button does not.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_product_unit_component, parent, false)
        val layout = view as ConstraintLayout
        var missingId = R.id.ivEditUnit
        val editUnitView = ViewBindings.findChildViewById(view, R.id.ivEditUnit) as AppCompatImageView?
        if (editUnitView != null) {
            missingId = R.id.rbProductUnit
            val unitButton = ViewBindings.findChildViewById(view, R.id.rbProductUnit) as MaterialRadioButton?
            if (unitButton != null) {
                return ViewHolder(InvoiceListWithTopBinding(layout, layout, editUnitView, unitButton))
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * itemView is the binding's root, so the binding reaches every child the adapter changes.
     */
    inner class ViewHolder(@JvmField val binding: InvoiceListWithTopBinding) :
            RecyclerView.ViewHolder(binding.root)
}

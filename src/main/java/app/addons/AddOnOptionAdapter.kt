/*
 * Binds each option of one add-on to a checkbox row. A tap goes straight to the options' selected
 * flags, then every row is redrawn and the listener is told which option was tapped. The adapter
 * keeps no selection beyond those flags, so the list passed in carries the choice back to its
 * owner.
 */
package app.addons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.seldeno.android.models.AddOn
import com.seldeno.android.models.AddOnOption
import com.seldeno.android.utils.formatRupiah
import com.tokoko.and.R

/**
 * The options of one add-on in the add-on choice. A multi-select add-on toggles the option tapped;
 * any other keeps exactly the option tapped selected. The choice is kept on the options themselves
 * (AddOnOption.selected) and reported to the listener.
 */
class AddOnOptionAdapter(
    val addOn: AddOn,
    private val options: List<AddOnOption>,
    val listener: OnOptionSelectedListener
) : RecyclerView.Adapter<AddOnOptionAdapter.OptionViewHolder>() {

    interface OnOptionSelectedListener {
        fun onOptionSelected(addOn: AddOn, addOnOption: AddOnOption)
    }

    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val check: AppCompatCheckBox = view.findViewById(R.id.addon_option_check)
        val price: AppCompatTextView = view.findViewById(R.id.addon_option_price)
    }

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        OptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_addon_selection_option, parent, false))

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        holder.check.text = option.name
        holder.check.isChecked = option.selected
        // A null price shows as +0 after formatRupiah(true) formats it.
        holder.price.text = "+" + (option.price ?: 0L).formatRupiah(true)
        holder.check.setOnClickListener {
            // A null multiSelect counts as single choice.
            if (addOn.multiSelect == true) {
                option.selected = !option.selected
            } else {
                // Options are compared by identity, so an equal but distinct option stays
                // unselected.
                options.forEach { it.selected = it === option }
            }
            // Every row is redrawn because a single-choice tap can untick another row.
            notifyDataSetChanged()
            listener.onOptionSelected(addOn, option)
        }
    }
}

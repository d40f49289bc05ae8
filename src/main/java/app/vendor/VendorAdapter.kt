/*
 * Shows one row per vendor in items, followed by one extra row, and sends taps out. Position
 * items.size is always the extra row: getItemCount adds one for it, getItemViewType marks it as
 * type 1, onCreateViewHolder inflates the add-more layout for it, and onBindViewHolder gives it a
 * click handler instead of vendor text.
 */
package app.vendor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ViewClickHandler
import com.seldeno.android.ui.invoice.model.InvoiceVendor
import com.tokoko.and.R

/** The vendors to be saved, each opening its form when tapped, and a last row that adds one more. */
class VendorAdapter(@JvmField val listener: VendorListener) : RecyclerView.Adapter<VendorAdapter.ViewHolder>() {
    /**
     * Public and mutable. After changing it, the caller must notify the adapter itself for the
     * rows to refresh.
     */
    @JvmField val items = ArrayList<InvoiceVendor>()

    interface VendorListener {
        fun onAddVendorClicked()
        fun onVendorClicked(vendor: InvoiceVendor, position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * With an empty list this is 1, so only the add row shows.
     */
    override fun getItemCount() = items.size + 1

    /**
     * With three vendors, positions 0 to 2 are type 0 and position 3 is type 1.
     */
    override fun getItemViewType(position: Int) = if (position == items.size) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(if (viewType == 1) R.layout.item_add_vendor_more else R.layout.item_vendor, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == items.size) {
            // The add row only gets a ViewClickHandler built around this adapter, then returns
            // before any vendor lookup, since items has no entry at this position.
            holder.itemView.setOnClickListener(ViewClickHandler(this))
            return
        }
        val vendor = items[position]
        holder.itemView.findViewById<TextView>(R.id.tvVendorName).text = vendor.name
        holder.itemView.findViewById<TextView>(R.id.tvVendorPhone).text = vendor.phoneNumber
        // The vendor is captured at bind time, while bindingAdapterPosition is read at tap time.
        // It can be RecyclerView.NO_POSITION if the row has left the adapter.
        holder.itemView.setOnClickListener { listener.onVendorClicked(vendor, holder.bindingAdapterPosition) }
    }
}

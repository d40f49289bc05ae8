package app.delivery

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.tokoko.and.R
import com.tokoko.and.databinding.ElementCourierServiceBinding
import com.seldeno.android.api.models.Courier

/**
 * Shows one courier's services as checkable rows. selectedRateIDs belongs to the caller and is
 * changed in place here; courierPosition (the courier's row) is passed on to the listeners.
 */
class CourierServiceAdapter(
    @JvmField val context: Context,
    @JvmField var couriers: List<Courier>,
    @JvmField var courier: Courier,
    @JvmField var selectListener: CourierSelectionListener,
    @JvmField var clearListener: CourierSelectionListener,
    @JvmField val selectedRateIDs: ArrayList<String>,
    @JvmField val courierPosition: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class CourierServiceViewHolder(@JvmField val binding: ElementCourierServiceBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        /**
         * The row count comes from the single courier's services, not from couriers.
         */
        return courier.services.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CourierServiceViewHolder
        val service = courier.services[position]
        holder.binding.courierServiceName.text = service.rate_name
        holder.binding.courierServiceName.setOnCheckedChangeListener { buttonView, isChecked ->
            // Only a tap counts: the check state set while binding (below) changes nothing.
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            // At most 5 couriers may have services chosen. A courier already among them can still
            // gain services; for any other courier, a check at that limit is undone with a toast.
            val chosenCouriers = couriers.filter { it.anyRatesSelected }
            if (isChecked && chosenCouriers.size >= 5 && !chosenCouriers.contains(courier)) {
                holder.binding.courierServiceName.isChecked = false
                Toast.makeText(context, "Maksimal pilih 5 kurir", Toast.LENGTH_SHORT).show()
            } else {
                // The ID is kept once and removed only when present.
                if (isChecked && !selectedRateIDs.contains(service.rate_id)) {
                    selectedRateIDs.add(service.rate_id)
                }
                if (!isChecked && selectedRateIDs.contains(service.rate_id)) {
                    selectedRateIDs.remove(service.rate_id)
                }
                // Both listeners hear every accepted change, checked or unchecked.
                selectListener.onServiceChecked(courierPosition)
                clearListener.onServiceChecked(courierPosition)
            }
        }
        // Check state is restored from the shared ID list, so recycled rows show the right
        // selection.
        holder.binding.courierServiceName.isChecked = selectedRateIDs.contains(service.rate_id)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ElementCourierServiceBinding = ElementCourierServiceBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.element_courier_service,
                parent,
                false
            )
        )
        return CourierServiceViewHolder(binding)
    }

    /**
     * Checks or clears every service of this courier at once (the courier's own check box), then
     * redraws the rows from selectedRateIDs.
     */
    fun toggleServiceCheckboxes(isChecked: Boolean) {
        for (service in courier.services) {
            if (isChecked && !selectedRateIDs.contains(service.rate_id)) selectedRateIDs.add(service.rate_id)
            if (!isChecked) selectedRateIDs.remove(service.rate_id)
        }
        notifyDataSetChanged()
    }

    interface CourierSelectionListener {
        fun onServiceChecked(position: Int)
    }
}

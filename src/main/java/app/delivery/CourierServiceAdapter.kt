package app.delivery

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tokoko.and.R
import com.tokoko.and.databinding.ElementCourierServiceBinding
import com.seldeno.android.api.models.Courier

/**
 * Shows one courier's services as checkable rows. selectedRateIDs belongs to the caller and is
 * changed in place here; maxSelections caps its size.
 */
class CourierServiceAdapter(
    private val context: Context,
    private var couriers: List<Courier>,
    private var courier: Courier,
    private var selectListener: CourierSelectionListener,
    private var clearListener: CourierSelectionListener,
    private val selectedRateIDs: ArrayList<String>,
    private val maxSelections: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class CourierServiceViewHolder(val binding: ElementCourierServiceBinding) :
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
            if (isChecked) {
                if (selectedRateIDs.size == maxSelections) {
                    // last() throws on an empty list, so maxSelections must be at least 1.
                    val lastSelectedId = selectedRateIDs.last()

                    // The value passed on is the found service's position within the first courier
                    // that lists it. For example, the third service gives 2. If no courier lists
                    // it, the value stays 0.
                    var courierIndex = 0
                    for (index in 0 until this.couriers.size) {
                        val serviceIndex =
                            this.couriers[index].services.indexOfFirst { it.rate_id == lastSelectedId }
                        if (serviceIndex != -1) {
                            courierIndex = serviceIndex
                            break
                        }
                    }

                    // Only clearListener is told. This adapter does not remove the ID from
                    // selectedRateIDs itself.
                    clearListener.onServiceChecked(courierIndex)
                }
                selectedRateIDs.add(service.rate_id)
                // adapterPosition is read at click time, because the bound position can be stale
                // by then.
                selectListener.onServiceChecked(holder.adapterPosition)
            } else {
                if (selectedRateIDs.contains(service.rate_id)) {
                    selectedRateIDs.remove(service.rate_id)
                }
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

    interface CourierSelectionListener {
        fun onServiceChecked(position: Int)
    }
}

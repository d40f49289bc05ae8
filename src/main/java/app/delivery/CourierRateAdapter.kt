/*
 * Shows one expandable row per courier, with a checkbox, an SVG logo and a nested list of that
 * courier's services run by a CourierServiceAdapter built at bind time. Row state lives on the
 * Courier objects (anyRatesSelected, areChildrenVisible), so binding only copies it back into
 * recycled views. Taps on the name or arrow go through toggleRateList. Checkbox taps go through
 * CheckedChangeListener, which caps the choice at five couriers. Service changes reach both the
 * row's holder and this adapter, which reports them to the listener.
 */
package app.delivery

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.SvgSoftwareLayerSetter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.tokoko.and.R
import com.tokoko.and.databinding.ElementCourierBinding
import com.seldeno.android.api.models.Courier
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show

class CourierRateAdapter(
    @JvmField val context: Context,
    @JvmField var couriers: List<Courier>,
    @JvmField val listener: CourierRateListener,
    private val selectedRateIDs: ArrayList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        CourierServiceAdapter.CourierSelectionListener {

    /**
     * Built once from the application context and reused for every row: Glide decodes logos as
     * PictureDrawable, shows no_image while loading or on error, and attaches
     * SvgSoftwareLayerSetter as the request listener.
     */
    private val logoRequest: RequestBuilder<PictureDrawable> =
        Glide.with(context.applicationContext)
            .`as`(PictureDrawable::class.java)
            .error(R.drawable.no_image)
            .placeholder(R.drawable.no_image)
            .listener(SvgSoftwareLayerSetter())

    /**
     * Callbacks to the screen: onRatesUpdated after any service change, onCourierToggled after a
     * user tap on a courier checkbox that passes the limit, and onLastCourierShown when the final
     * row is expanded.
     */
    interface CourierRateListener {
        fun onRatesUpdated()
        fun onCourierToggled(courier: Courier, checked: Boolean)
        fun onLastCourierShown()
    }

    /**
     * Called through each row's service adapter; position is ignored and only the listener is told
     * that rates changed.
     */
    override fun onServiceChecked(position: Int) {
        listener.onRatesUpdated()
    }

    override fun getItemCount(): Int {
        return couriers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val courierViewHolder = holder as CourierViewHolder
        val courier = couriers[position]
        courierViewHolder.courier = courier
        courierViewHolder.binding.courierName.text = courier.logistic_name
        val uri = Uri.parse(courier.logo_url)
        logoRequest.load(uri).into(courierViewHolder.binding.courierLogo)
        // Views are recycled, so the check and expansion state come from the courier on every bind
        // rather than from the view.
        courierViewHolder.binding.courierCheckbox.isChecked = courier.anyRatesSelected
        if (courier.areChildrenVisible) {
            courierViewHolder.binding.courierRateNameRv.show()
            courierViewHolder.binding.courierCollapse.rotation = 180f
            ImageViewCompat.setImageTintList(
                courierViewHolder.binding.courierCollapse,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.textGreen))
            )
        } else {
            courierViewHolder.binding.courierRateNameRv.gone()
            courierViewHolder.binding.courierCollapse.rotation = 0f
            ImageViewCompat.setImageTintList(
                courierViewHolder.binding.courierCollapse,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black80))
            )
        }
        // A fresh service adapter is made on every bind, and both the holder and this adapter,
        // each a CourierSelectionListener, are passed in along with the shared selectedRateIDs
        // list.
        courierViewHolder.rateAdapter = CourierServiceAdapter(
            courierViewHolder.binding.courierRateNameRv.context,
            couriers,
            courier,
            courierViewHolder,
            this,
            selectedRateIDs,
            position
        )
        courierViewHolder.binding.courierRateNameRv.adapter = courierViewHolder.rateAdapter
        courierViewHolder.binding.courierRateNameRv.context.let {
            courierViewHolder.binding.courierRateNameRv.layoutManager = LinearLayoutManager(it)
        }
        // Listeners are replaced on every bind so they capture this row's current courier, holder
        // and position; rateAdapter is already assigned above, which the checkbox listener depends
        // on.
        courierViewHolder.binding.courierCheckbox.setOnCheckedChangeListener(
            CheckedChangeListener(
                this,
                courier,
                courierViewHolder
            )
        )
        courierViewHolder.binding.courierName.setOnClickListener(
            ClickListener(
                this,
                courierViewHolder,
                position,
                courier
            )
        )
        courierViewHolder.binding.courierCollapse.setOnClickListener(
            ClickListener(
                this,
                courierViewHolder,
                position,
                courier
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ElementCourierBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CourierViewHolder(binding, selectedRateIDs)
    }


    class ClickListener(
        private val adapter: CourierRateAdapter,
        private val holder: CourierViewHolder,
        private val position: Int,
        private val courier: Courier
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            adapter.toggleRateList(holder, position, courier)
        }
    }


    /**
     * Decides by the list's current visibility, not by the courier flag, then stores the new state
     * on the courier so the next bind restores it; the arrow animates to the same 0 or 180 degrees
     * that bind sets directly.
     */
    fun toggleRateList(holder: CourierViewHolder, position: Int, courier: Courier) {
        if (holder.binding.courierRateNameRv.visibility == View.VISIBLE) {
            holder.binding.courierRateNameRv.gone()
            ImageViewCompat.setImageTintList(
                holder.binding.courierCollapse,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black80))
            )
            holder.binding.courierCollapse.animate()
                .rotation(0f)
                .start()

            courier.areChildrenVisible = false
        } else {
            holder.binding.courierRateNameRv.show()
            ImageViewCompat.setImageTintList(
                holder.binding.courierCollapse,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.textGreen))
            )
            holder.binding.courierCollapse.animate()
                .rotation(180f)
                .start()

            courier.areChildrenVisible = true
            // position is the one captured at bind time; with 4 couriers, expanding the row at
            // position 3 notifies the listener.
            if (position == couriers.size - 1) {
                listener.onLastCourierShown()
            }
        }
    }

    /**
     * Handles taps on a courier checkbox: it enforces the limit, then pushes the new state to the
     * courier's services, then to the courier flag, then to the listener.
     */
    private class CheckedChangeListener(
        private val adapter: CourierRateAdapter,
        private val courier: Courier,
        private val holder: CourierViewHolder
    ) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(checkBox: CompoundButton, isChecked: Boolean) {
            // Only a tap counts: the check state set while binding or from the services changes
            // nothing here.
            if (!checkBox.isPressed) return
            // With 5 couriers already chosen, checking another resets both its flag and its box.
            if (isChecked && adapter.couriers.count { it.anyRatesSelected } >= 5) {
                // The tapped courier's flag is still false while counting, so five other chosen
                // couriers block a sixth: the count is 5, which is at least 5, so the tap is
                // reverted.
                courier.anyRatesSelected = false
                holder.binding.courierCheckbox.isChecked = false
                Toast.makeText(adapter.context, "Maksimal pilih 5 kurir", Toast.LENGTH_SHORT).show()
                return
            }
            // rateAdapter is assigned during bind before this listener is attached, so it is set
            // by the time a tap arrives.
            holder.rateAdapter!!.toggleServiceCheckboxes(isChecked)
            courier.anyRatesSelected = isChecked
            adapter.listener.onCourierToggled(courier, isChecked)
        }
    }

    class CourierViewHolder(
        @JvmField val binding: ElementCourierBinding,
        private val selectedRateIDs: ArrayList<String>
    ) : RecyclerView.ViewHolder(binding.root), CourierServiceAdapter.CourierSelectionListener {

        @JvmField var rateAdapter: CourierServiceAdapter? = null
        lateinit var courier: Courier

        /**
         * Sets anyRatesSelected to true if any of the courier's services has a rate_id in the
         * shared selectedRateIDs list, otherwise false; the checkbox is then set in code, so
         * CheckedChangeListener ignores it.
         */
        override fun onServiceChecked(position: Int) {
            courier.anyRatesSelected = false
            for (rate in courier.services) {
                if (selectedRateIDs.contains(rate.rate_id)) {
                    courier.anyRatesSelected = true
                    break
                }
            }
            binding.courierCheckbox.isChecked = courier.anyRatesSelected
        }
    }

}

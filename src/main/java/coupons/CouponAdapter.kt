/*
 * Turns a list of coupons into RecyclerView rows. Each row shows the coupon's name, active switch,
 * remaining quota, discount, minimum purchase and code, and its colours depend on whether the
 * coupon is active. Rows whose createdByDevice is "retool" are locked: delete and edit are hidden,
 * the row can't be clicked and an info icon is shown. Clicks and switch changes are handled by
 * CouponClickListener, ActionClickListener and CheckedChangeListener, each of which is given this
 * adapter and either the coupon or the holder.
 */
package coupons

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.tokoko.and.R
import com.seldeno.android.models.Coupon
import com.seldeno.android.models.CouponType
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import com.seldeno.android.utils.tintCompoundDrawables

import androidx.appcompat.app.AppCompatActivity
import binding.ListItemCouponBinding
import app.click.ActionClickListener
import app.delivery.CheckedChangeListener

/**
 * context, listener and the activity held in coroutineScope are public JVM fields, so the listener
 * classes that receive this adapter can reach them.
 */
class CouponAdapter(
    @JvmField val context: Context,
    coupons: List<Coupon>,
    @JvmField val listener: CouponActionListener,
    @JvmField val coroutineScope: AppCompatActivity
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows read this list by position; it is a var, so a new list can be swapped in, and the
     * RecyclerView must then be notified before rows redraw.
     */
    @JvmField var coupons: List<Coupon>
    // Set by the list's observer (CouponsObserver) while the vouchers load.
    @JvmField var isLoading: Boolean

    init {
        this.coupons = coupons
        isLoading = false
    }

    /**
     * Callbacks a host implements for deleting, sharing, editing and switching a coupon on or off.
     */
    interface CouponActionListener {
        fun onDeleteClicked(coupon: Coupon)
        fun onShareClicked(coupon: Coupon)
        fun onEditClicked(coupon: Coupon)
        fun onActiveChanged(coupon: Coupon, checked: Boolean)
    }

    class CouponViewHolder(@JvmField val binding: ListItemCouponBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Every row uses the same layout; it is inflated unattached, because RecyclerView attaches the
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListItemCouponBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CouponViewHolder(binding)
    }

    override fun getItemCount() = coupons.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CouponViewHolder.
        val couponViewHolder = holder as CouponViewHolder
        val coupon = coupons[position]

        // Coupon Name
        couponViewHolder.binding.couponName.text = coupon.couponName

        // active is nullable, and null is styled like false: the switch is off, the label is a red
        // "Tidak Aktif", and the code card and share button are grey.
        if (coupon.active == true) {
            couponViewHolder.binding.activeInactiveSwitch.text = "Aktif"
            (couponViewHolder.binding.activeInactiveSwitch).isChecked = true
            (couponViewHolder.binding.activeInactiveSwitch).setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            couponViewHolder.binding.couponCodeContainer.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
            couponViewHolder.binding.couponShareButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            couponViewHolder.binding.couponCode.setTextColor(ContextCompat.getColor(context, R.color.white))

            // The share button's icons are tinted to match its text colour.
            tintCompoundDrawables(couponViewHolder.binding.couponShareButton, R.color.colorPrimary)
        } else {
            couponViewHolder.binding.activeInactiveSwitch.text = "Tidak Aktif"
            (couponViewHolder.binding.activeInactiveSwitch).isChecked = false
            (couponViewHolder.binding.activeInactiveSwitch).setTextColor(ContextCompat.getColor(context, R.color.red))
            couponViewHolder.binding.couponCodeContainer.setCardBackgroundColor(ContextCompat.getColor(context, R.color.complaint_grey))
            couponViewHolder.binding.couponShareButton.setTextColor(ContextCompat.getColor(context, R.color.greyText))
            couponViewHolder.binding.couponCode.setTextColor(ContextCompat.getColor(context, R.color.white))

            tintCompoundDrawables(couponViewHolder.binding.couponShareButton, R.color.greyText)
        }

        // Remaining quota
        val numberOfCoupons = coupon.numberOfCoupons
        val usedCount = coupon.usedCount

        // When numberOfCoupons is null, remainingQuotaValue is cleared.
        when {
            // Remaining quota is the total minus the used count, e.g. 50 coupons with 12 used
            // shows 38; a null used count shows the full total.
            numberOfCoupons != null && usedCount != null -> {
                val totalAvailable = (numberOfCoupons - usedCount).toString()
                couponViewHolder.binding.remainingQuotaValue.text = totalAvailable
            }

            numberOfCoupons != null && usedCount == null -> {
                val totalAvailable = numberOfCoupons.toString()
                couponViewHolder.binding.remainingQuotaValue.text = totalAvailable
            }

            else -> couponViewHolder.binding.remainingQuotaValue.text = ""
        }

        // Add Amount
        if (coupon.couponType == CouponType.FLAT.name) {
            // A null flatDiscount sets null text, which empties the field; the amount is formatted
            // without formatRupiah's default prefix.
            couponViewHolder.binding.discountValue.text = coupon.flatDiscount?.formatRupiah(includeDefaultPrefix = false)
        } else if (coupon.couponType == CouponType.PERCENTAGE.name) {
            // A percentage of 15 shows as "15 %"; a type that is neither FLAT nor PERCENTAGE sets
            // no discount text.
            couponViewHolder.binding.discountValue.text = "${coupon.percentageDiscount} %"
        }


        // Minimum purchase
        couponViewHolder.binding.minReqAmountValue.text = coupon.minimumPurchase?.formatRupiah(includeDefaultPrefix = false)


        // Add Code
        couponViewHolder.binding.couponCode.text = coupon.discountCode

        // Share options
        couponViewHolder.binding.couponShareOptions.setOnClickListener(
            CouponClickListener(coupon, this)
        )

        // The match ignores case, so "Retool" also locks the row; a null createdByDevice doesn't
        // match, and the row stays editable.
        if (coupon.createdByDevice.equals("retool", true)) {
            couponViewHolder.binding.ivTokokoLock.show()
            couponViewHolder.binding.ivCouponInfo.show()
            couponViewHolder.binding.couponDelete.gone()
            couponViewHolder.binding.couponEdit.gone()
            couponViewHolder.binding.root.isCheckable = false
            // Both branches set the row's click state because holders are recycled; without this,
            // a locked row could keep the click listener left by an editable coupon.
            couponViewHolder.binding.root.setOnClickListener(null)
            couponViewHolder.binding.root.isClickable = false
        } else {
            couponViewHolder.binding.ivTokokoLock.gone()
            couponViewHolder.binding.ivCouponInfo.gone()
            couponViewHolder.binding.couponDelete.show()
            couponViewHolder.binding.couponEdit.show()
            couponViewHolder.binding.root.isCheckable = true
            // A row tap is tagged 1; edit and delete below use 2 and 3 with the same listener
            // class.
            couponViewHolder.binding.root.setOnClickListener(CouponClickListener(this, coupon, 1))
        }

        // Edit and delete listeners are attached even on locked rows, where those buttons are
        // hidden.
        couponViewHolder.binding.couponEdit.setOnClickListener(CouponClickListener(this, coupon, 2))
        couponViewHolder.binding.couponDelete.setOnClickListener(CouponClickListener(this, coupon, 3))

        // isVisible reflects the show or gone applied just above, so only locked rows get the info
        // click.
        if (couponViewHolder.binding.ivCouponInfo.isVisible) {
            couponViewHolder.binding.ivCouponInfo.setOnClickListener(ActionClickListener(this, couponViewHolder))
        }

        // The listener is attached after isChecked is set above, so setting the switch's state
        // during binding doesn't call this coupon's listener.
        couponViewHolder.binding.activeInactiveSwitch.setOnCheckedChangeListener(
            CheckedChangeListener(this, coupon, couponViewHolder)
        )
    }
}

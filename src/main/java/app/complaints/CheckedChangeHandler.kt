/*
 * Reacts to a switch or checkbox being toggled on one of four screens, using a single listener
 * class. Each secondary constructor pairs a screen with a fixed kind code (4, 7, 8 or 9), and
 * onCheckedChanged uses that code to choose a branch and cast target back to that screen's type.
 * Each branch reads state from the screen and writes the new checked state into its view model,
 * adapter, selection list or input field. The kind-8 and withdrawal branches act only while the
 * button is pressed.
 */
package app.complaints

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.tokoko.and.R
import com.seldeno.android.api.models.CategoryResponseItem
import com.seldeno.android.models.DiscountType
import com.seldeno.android.ui.marketing.coupons.CouponDetailActivity
import com.seldeno.android.ui.product.prices.ProductPricesActivity
import com.seldeno.android.utils.Utility
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.setGreyStyle
import com.seldeno.android.utils.setPrimaryStyle
import com.seldeno.android.utils.show
import app.analytics.AnalyticsTracker2
import app.withdrawal.WithdrawalFragment
import org.json.JSONException
import app.ui.binding.ContentBinding
import app.product.FilterBottomSheetFragment
import product.prices.listeners.WholesaleTooltipDefaultListener
import product.prices.listeners.WholesaleTooltipListener

/**
 * Handles checked-change events for the screen selected by [kind].
 */
class CheckedChangeHandler private constructor(
    val kind: Int,
    val target: Any,
) : CompoundButton.OnCheckedChangeListener {

    /**
     * The casts depend on kind and target matching. The private primary constructor ensures that
     * only the four typed constructors can create an instance, so each kind always has a target of
     * the expected screen type.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            4 -> {
                val activity = target as CouponDetailActivity
                val viewModel = activity.viewModel
                val coupon = viewModel.selectedCoupon.value
                // The active flag is set before updateCoupon runs, so the update carries the new
                // state. A null coupon is left untouched.
                coupon?.active = isChecked
                // updateCoupon sends nothing while no coupon is selected.
                viewModel.updateCoupon()
                // The switch label and its text colour follow the new checked state: colorPrimary
                // when on, red when off.
                if (isChecked) {
                    activity.binding.notificationSwitch.text = "Aktif"
                    activity.binding.notificationSwitch.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary))
                } else {
                    activity.binding.notificationSwitch.text = "Tidak Aktif"
                    activity.binding.notificationSwitch.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.red))
                }
            }
            7 -> {
                val fragment = target as FilterBottomSheetFragment
                // The button's tag must hold a CategoryResponseItem, or this cast throws.
                val item = button.tag as CategoryResponseItem
                if (isChecked) {
                    // A null categoryId is stored as an empty string, so add and remove use the
                    // same key. As a result, every item with a null id maps to that one entry.
                    fragment.selectedValues.add(item.categoryId ?: "")
                } else {
                    fragment.selectedValues.remove(item.categoryId ?: "")
                }
            }
            8 -> {
                val activity = target as ProductPricesActivity
                // Checked changes that arrive while the button is not pressed leave the adapter,
                // flags and views unchanged.
                if (button.isPressed) {
                    val adapter = activity.pricesAdapter
                    // Toggling in either direction resets the discount type to FLAT. The flat
                    // button gets the primary style and the percent button gets grey, matching the
                    // reset.
                    val type = DiscountType.FLAT.name
                    adapter.wholesaleEnabled = isChecked
                    adapter.discountType = type
                    adapter.notifyDataSetChanged()
                    activity.binding.wholesaleTypePerc.setGreyStyle()
                    activity.binding.wholesaleTypeFlat.setPrimaryStyle()
                    activity.wholesaleEnabled = isChecked
                    // Turning wholesale on shows the wholesale block and hides the plain price
                    // title and hint. Turning it off reverses this below.
                    if (isChecked) {
                        activity.binding.clWholesalePriceTypeWholesaleOn.show()
                        activity.binding.wholesalePriceTitle.gone()
                        activity.binding.wholesalePriceHint.gone()
                        val preferences = activity.preferences
                        // Show the wholesale tooltip until its "next" (TooltipClickListener) marks it seen
                        if (!preferences.getBoolean(preferences.secondTooltipKey, false)) {
                            val utility = Utility()
                            val anchor = activity.binding.clWholesalePriceTypeWholesaleOn
                            utility.showAnchoredDialog(
                                R.layout.layout_wholesale_tooltip_two,
                                anchor,
                                activity,
                                activity,
                                false,
                                false,
                                false,
                                true,
                                -7829368,
                                null,
                                false,
                                1,
                                null,
                                WholesaleTooltipListener(activity),
                                WholesaleTooltipDefaultListener
                            )
                        }
                    } else {
                        activity.binding.clWholesalePriceTypeWholesaleOn.gone()
                        activity.binding.wholesalePriceTitle.show()
                        activity.binding.wholesalePriceHint.show()
                    }
                }
            }
            else -> {
                // Every kind other than 4, 7 and 8 lands here. Only the WithdrawalFragment
                // constructor produces such a kind (9).
                val fragment = target as WithdrawalFragment
                if (button.isPressed) {
                    val amountInput = fragment.binding?.amountInput
                    if (amountInput != null) {
                        // When checked, the field receives the withdrawable amount as text; for
                        // example, 150000 becomes "150000". When unchecked, setText(null) clears
                        // the field.
                        var amount: String? = fragment.viewModel.withdrawableAmount.value.toString()
                        if (!isChecked) {
                            amount = null
                        }
                        amountInput.setText(amount)
                    }
                }
            }
        }
    }

    /**
     * These codes are the only values kind can take, and they must match the branches in
     * onCheckedChanged.
     */
    constructor(activity: CouponDetailActivity) : this(4, activity)
    constructor(fragment: FilterBottomSheetFragment) : this(7, fragment)
    constructor(activity: ProductPricesActivity) : this(8, activity)
    constructor(fragment: WithdrawalFragment) : this(9, fragment)
}

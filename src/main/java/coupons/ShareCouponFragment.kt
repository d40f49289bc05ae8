/*
 * Fills a screen with the selected coupon: store logo and name, coupon name, discount, maximum,
 * minimum purchase and code. onCreateView inflates the layout, looks up every required child view
 * by id and wraps them in a CreateBuyerOrderBinding, throwing if any is absent. onViewCreated then
 * reads the coupon from the activity-scoped CouponsViewModel and the store from StoreSession once,
 * and fills the views. If either is missing, it finishes the host activity instead. The binding
 * lives only between onCreateView and onDestroyView.
 */
package coupons

import app.createproduct.ActionClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.contacts.ViewClickHandler
import com.makeramen.roundedimageview.RoundedImageView
import com.tokoko.and.R
import com.seldeno.android.models.CouponType
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.loadImageWithPlaceholder
import app.ui.binding.CreateBuyerOrderBinding
import org.koin.android.ext.android.getKoin
import androidx.core.content.ContextCompat
import app.callbacks.StoreSession

class ShareCouponFragment : Fragment(R.layout.share_coupon_fragment) {
    /**
     * Set in onCreateView and cleared in onDestroyView; the binding!! uses in onViewCreated rely
     * on that order.
     */
    private var binding: CreateBuyerOrderBinding? = null
    private val storeSession by lazy { getKoin().get<StoreSession>() }
    /**
     * Scoped to the host activity, so this is the same CouponsViewModel instance on which another
     * screen called selectCoupon.
     */
    private val viewModel: CouponsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.share_coupon_fragment, container, false)
        // Id of the view being looked up, reported when it is missing
        var missingId = R.id.back
        // return@run exits only this block. The success path returns the view from onCreateView
        // inside it, so the code after the block runs only for a missing view.
        run {
            val back = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.back) ?: return@run
            missingId = R.id.cl_share_coupon
            val clShareCoupon =
                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_share_coupon) ?: return@run
            missingId = R.id.coupon_share_code_container
            val couponShareCodeContainer =
                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.coupon_share_code_container) ?: return@run
            missingId = R.id.coupon_share_detail_container
            val couponShareDetailContainer =
                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.coupon_share_detail_container) ?: return@run
            missingId = R.id.coupon_share_store_image
            val couponShareStoreImage =
                ViewBindings.findChildViewById<RoundedImageView>(view, R.id.coupon_share_store_image) ?: return@run
            missingId = R.id.coupon_share_store_name
            val couponShareStoreName =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.coupon_share_store_name) ?: return@run
            missingId = R.id.coupon_share_title
            val couponShareTitle =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.coupon_share_title) ?: return@run
            missingId = R.id.guide_50v_1
            val guide50v1 = ViewBindings.findChildViewById<Guideline>(view, R.id.guide_50v_1) ?: return@run
            missingId = R.id.guide_50v_2
            val guide50v2 = ViewBindings.findChildViewById<Guideline>(view, R.id.guide_50v_2) ?: return@run
            missingId = R.id.share_button_container
            val shareButtonContainer =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.share_button_container) ?: return@run
            missingId = R.id.share_coupon
            val shareCoupon = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.share_coupon) ?: return@run
            missingId = R.id.share_coupon_code_title
            val shareCouponCodeTitle =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.share_coupon_code_title) ?: return@run
            missingId = R.id.share_coupon_code_value
            val shareCouponCodeValue =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.share_coupon_code_value) ?: return@run
            missingId = R.id.share_coupon_discount_title
            val shareCouponDiscountTitle =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.share_coupon_discount_title) ?: return@run
            missingId = R.id.share_coupon_discount_value
            val shareCouponDiscountValue =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.share_coupon_discount_value) ?: return@run
            missingId = R.id.share_coupon_maximum_title
            val shareCouponMaximumTitle =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.share_coupon_maximum_title) ?: return@run
            missingId = R.id.share_coupon_maximum_value
            val shareCouponMaximumValue =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.share_coupon_maximum_value) ?: return@run
            missingId = R.id.share_coupon_minimum_title
            val shareCouponMinimumTitle =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.share_coupon_minimum_title) ?: return@run
            missingId = R.id.share_coupon_minimum_value
            val shareCouponMinimumValue =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.share_coupon_minimum_value) ?: return@run
            missingId = R.id.share_coupon_title
            val shareCouponTitle =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.share_coupon_title) ?: return@run
            // The root is cast to ConstraintLayout, so a layout whose root is another type throws
            // ClassCastException here.
            val newBinding = CreateBuyerOrderBinding(
                view as ConstraintLayout, back,
                clShareCoupon, couponShareCodeContainer, couponShareDetailContainer, couponShareStoreImage,
                couponShareStoreName, couponShareTitle, guide50v1, guide50v2, shareButtonContainer,
                shareCoupon, shareCouponCodeTitle, shareCouponCodeValue, shareCouponDiscountTitle,
                shareCouponDiscountValue, shareCouponMaximumTitle, shareCouponMaximumValue,
                shareCouponMinimumTitle, shareCouponMinimumValue, shareCouponTitle
            )
            binding = newBinding
            return view
        }
        // getResourceName gives the full package:type/entry name of the missing id for the
        // exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, since the fragment can outlive its
        // view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding!! assumes onCreateView has already set the binding; nullable binding properties
        // are reached with ?. so absent ones are skipped.
        binding!!.checkIcon?.setOnClickListener(ViewClickHandler(this))
        (binding!!.wholesaleTagLayout as ConstraintLayout).background = ContextCompat.getDrawable(
            (binding!!.wholesaleTagLayout as ConstraintLayout).context,
            R.drawable.gradient_bg_blue
        )
        // Read once rather than observed, so later changes to the selected coupon do not update
        // this screen.
        val coupon = viewModel.selectedCouponLiveData.value
        val storeModel = storeSession.getStoreModel()
        // Both the coupon and the store model are needed. With either missing, the host activity
        // is finished instead, and activity?. skips this when the fragment is detached.
        if (coupon != null && storeModel != null) {
            (binding!!.separator as RoundedImageView?)?.let {
                it.loadImageWithPlaceholder(storeModel.storeLogo, R.drawable.no_image)
            }
            binding!!.addProductButton?.text = storeModel.storeName
            (binding!!.productImage as AppCompatTextView?)?.text = coupon.couponName
            // Flat coupons show the formatted flat discount and hide wholesalePriceTagText and the
            // view that otherwise shows the maximum discount. Other types show the percentage with
            // a trailing " %" (15 becomes "15 %", null becomes "null %") and the formatted maximum
            // discount.
            if (coupon.couponType == CouponType.FLAT.name) {
                (binding!!.wholesalePriceCheckText as AppCompatTextView?)?.text = coupon.flatDiscount?.formatRupiah(true)
                (binding!!.root as AppCompatTextView?)?.gone()
                (binding!!.wholesalePriceTagText as AppCompatTextView?)?.gone()
            } else {
                (binding!!.wholesalePriceCheckText as AppCompatTextView?)?.text = "${coupon.percentageDiscount} %"
                (binding!!.root as AppCompatTextView?)?.text = coupon.maximumDiscount?.formatRupiah(true)
            }
            (binding!!.barrier as AppCompatTextView?)?.text = coupon.minimumPurchase?.formatRupiah(true)
            // The discount code is shown as plain text, and the minimum purchase set just above is
            // formatted for both types.
            binding!!.productPriceText?.text = coupon.discountCode
            // The click listener receives the store model, the coupon and this fragment.
            binding!!.inventoryLeftText?.setOnClickListener(ActionClickListener(storeModel, coupon, this))
        } else {
            activity?.finish()
        }
    }

    companion object {
        /**
         * Constant 0, readable as ShareCouponFragment.defaultValue without an instance.
         */
        const val defaultValue = 0
    }
}

/*
 * Edits one coupon held by CouponsViewModel. onCreate seeds the view model from the "coupon" extra
 * and registers five CouponDetailObserver instances on its LiveData. It also wires the toolbar,
 * help, preview and several form controls to CouponDetailClickListener instances that are told
 * apart by an index. Each text watcher writes its parsed value into selectedCoupon and reruns
 * validateCoupon, so the validity LiveData follows every keystroke. The watchers are what decide
 * which coupon field each input fills.
 */
package com.seldeno.android.ui.marketing.coupons

import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import app.core.AppContext
import app.ui.binding.StoreFormBinding
import com.seldeno.android.models.Coupon
import com.tokoko.and.R
import coupons.CouponDetailClickListener
import coupons.CouponDetailObserver
import coupons.CouponsViewModel

/**
 * The voucher form: a new voucher (no "coupon" extra) or the one the list hands in to edit. Every
 * field writes into the view model's coupon, which checks whether it can be saved.
 */
class CouponDetailActivity : AppCompatActivity() {

    lateinit var binding: StoreFormBinding
    lateinit var viewModel: CouponsViewModel
    /** The voucher being edited; null while a new one is made. */
    @JvmField
    var existingCoupon: Coupon? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coupon_detail_activity)
        binding = StoreFormBinding.bind(findViewById(R.id.coupon_form))
        viewModel = ViewModelProvider(this)[CouponsViewModel::class.java]
        existingCoupon = intent.getParcelableExtra("coupon")
        // Seeds only on a fresh start. After recreation, the view model kept by ViewModelProvider
        // still holds the coupon being edited, and seeding again would discard those edits. The
        // copy keeps the edits off the extra's object.
        if (savedInstanceState == null) {
            existingCoupon?.let { viewModel.selectCoupon(it.copy()) }
        }

        viewModel.selectedCouponLiveData.observe(this, CouponDetailObserver(this, 0))
        viewModel.updateResponseLiveData.observe(this, CouponDetailObserver(this, 1))
        viewModel.couponStateLiveData.observe(this, CouponDetailObserver(this, 2))
        viewModel.couponValidLiveData.observe(this, CouponDetailObserver(this, 3))
        viewModel.flatDiscountValidLiveData.observe(this, CouponDetailObserver(this, 4))

        binding.toolbar.setNavigationOnClickListener(CouponDetailClickListener(this, 0))
        findViewById<android.view.View>(R.id.coupon_help).setOnClickListener(CouponDetailClickListener(this, 2))
        findViewById<android.view.View>(R.id.coupon_preview).setOnClickListener(CouponDetailClickListener(this, 4))
        binding.footerText.setOnClickListener(CouponDetailClickListener(this, 5))
        binding.passwordLabel.setOnClickListener(CouponDetailClickListener(this, 6))
        binding.descriptionText.setOnClickListener(CouponDetailClickListener(this, 7))
        binding.notificationSwitch.setOnClickListener(CouponDetailClickListener(this, 8))

        // Writes go to selectedCoupon.value. While that value is null each edit is dropped, but
        // validation still runs.
        binding.emailInputLayout.editText?.doAfterTextChanged { text ->
            viewModel.selectedCoupon.value?.couponName = text?.toString()
            viewModel.validateCoupon()
        }
        binding.nameInputLayout.editText?.doAfterTextChanged { text ->
            viewModel.selectedCoupon.value?.discountCode = text?.toString()
            viewModel.validateCoupon()
        }
        // Flat discount and minimum purchase are the only fields that also rerun
        // updateFlatDiscountValidity.
        binding.nameEdit.doAfterTextChanged {
            viewModel.selectedCoupon.value?.flatDiscount = amountOf(binding.nameEdit)
            viewModel.validateCoupon()
            viewModel.updateFlatDiscountValidity()
        }
        binding.emailEdit.doAfterTextChanged {
            // The parsed Long is narrowed to Int for the percentage.
            viewModel.selectedCoupon.value?.percentageDiscount = amountOf(binding.emailEdit)?.toInt()
            viewModel.validateCoupon()
        }
        binding.phoneEdit.doAfterTextChanged {
            viewModel.selectedCoupon.value?.maximumDiscount = amountOf(binding.phoneEdit)
            viewModel.validateCoupon()
        }
        binding.addressEdit.doAfterTextChanged {
            viewModel.selectedCoupon.value?.minimumPurchase = amountOf(binding.addressEdit)
            viewModel.validateCoupon()
            viewModel.updateFlatDiscountValidity()
        }
        // Empty or non-numeric text leaves the count as it was. This field does not rerun
        // validateCoupon.
        binding.phoneInputLayout.editText?.doAfterTextChanged { text ->
            text?.toString()?.toIntOrNull()?.let { viewModel.updateNumberOfCoupons(it) }
        }
    }

    /** The amount typed in a field, read past the thousands dots that the form shows ("10.000"). */
    private fun amountOf(field: EditText): Long? = field.text?.filter { it.isDigit() }?.toString()?.toLongOrNull()

    fun onCloseClicked() {
        finish()
    }

    fun onHelpClicked() {
        // Opens the app's chat support session; the coupon is untouched.
        AppContext.ChatSupportSession.start()
    }

    /** The active switch: the voucher is saved active or not with the rest of the form. */
    fun onStatusClicked() {
        // Without a coupon, the switch's label and colour are left unchanged.
        val coupon = viewModel.selectedCoupon.value ?: return
        val active = binding.notificationSwitch.isChecked
        coupon.active = active
        // Active shows "Aktif" in the primary colour. Inactive shows "Tidak Aktif" in red.
        binding.notificationSwitch.text = if (active) "Aktif" else "Tidak Aktif"
        binding.notificationSwitch.setTextColor(ContextCompat.getColor(this, if (active) R.color.colorPrimary else R.color.red))
    }
}

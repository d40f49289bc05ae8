/*
 * Lists the store's vouchers and handles each row's actions. The adapter reports share, edit,
 * delete and active-switch taps back to this activity. For delete and the switch it records the
 * voucher in selectedCoupon, sets couponState to Loading and launches the matching coroutine in
 * the view model's scope. Four LiveData streams of CouponsViewModel are observed through one
 * CouponsObserver class, told apart only by the number it is built with. The list is reloaded on
 * every resume, and since onResume always follows onCreate, this also covers the first load.
 */
package com.seldeno.android.ui.marketing.coupons

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.StoreSession
import app.contacts.ViewClickHandler
import app.share.ShareBottomSheet
import app.ui.binding.ActivityCouponsBinding
import app.ui.listeners.UiState
import com.seldeno.android.models.Coupon
import com.tokoko.and.R
import coupons.CouponAdapter
import coupons.CouponsObserver
import coupons.CouponsViewModel
import coupons.changeActiveStateCoroutine
import coupons.deleteCouponCoroutine
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The store's vouchers (the marketing tools' voucher card and the "marketing/vouchers" link): the
 * list with share, edit, delete and the active switch of each, and the button that makes a new one.
 */
class CouponsActivity : AppCompatActivity(), CouponAdapter.CouponActionListener {

    lateinit var binding: ActivityCouponsBinding
    lateinit var viewModel: CouponsViewModel
    lateinit var couponsAdapter: CouponAdapter
    /** The voucher whose share, status change or delete was asked for last; its code is toasted. */
    @JvmField
    var selectedCoupon: Coupon? = null
    private val storeSession: StoreSession by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and then bound, so the binding's root is the whole content view.
        binding = ActivityCouponsBinding.bind(layoutInflater.inflate(R.layout.activity_coupons, null))
        setContentView(binding.root)
        // Taken from the activity's ViewModelProvider, so the view model survives configuration
        // changes; the coroutines launched in its scope survive them too.
        viewModel = ViewModelProvider(this)[CouponsViewModel::class.java]
        // Built with no rows; this activity is passed three times, once as the action listener for
        // the rows.
        couponsAdapter = CouponAdapter(this, emptyList(), this, this)
        binding.couponsRv.layoutManager = LinearLayoutManager(this)
        binding.couponsRv.adapter = couponsAdapter
        binding.ivBack.setOnClickListener { finish() }
        binding.createCoupon.setOnClickListener(ViewClickHandler(this))
        // The same observer class is built with 0 to 3, one number for each stream, so one class
        // serves all four.
        viewModel.couponsLiveData.observe(this, CouponsObserver(this, 0))
        viewModel.couponStateLiveData.observe(this, CouponsObserver(this, 1))
        viewModel.updateResponseLiveData.observe(this, CouponsObserver(this, 2))
        viewModel.apiResponseLiveData.observe(this, CouponsObserver(this, 3))
    }

    override fun onResume() {
        super.onResume()
        // Back from the voucher form the list shows what it saved.
        viewModel.loadCoupons()
    }

    override fun onShareClicked(coupon: Coupon) {
        // With no store model in the session, nothing is shared and selectedCoupon keeps its
        // previous voucher.
        val store = storeSession.getStoreModel() ?: return
        selectedCoupon = coupon
        ShareBottomSheet.newInstance(store, coupon).show(supportFragmentManager, ShareBottomSheet::class.java.simpleName)
    }

    override fun onEditClicked(coupon: Coupon) {
        // The tapped voucher travels as the "coupon" extra; when the form closes, onResume reloads
        // the list.
        startActivity(Intent(this, CouponDetailActivity::class.java).putExtra("coupon", coupon))
    }

    override fun onDeleteClicked(coupon: Coupon) {
        selectedCoupon = coupon
        // Loading is set on the main thread before the coroutine starts, so the state observer
        // sees it before any result.
        viewModel.couponState.value = UiState.Loading
        // Because it runs in viewModelScope, the delete continues if the activity is recreated; it
        // stops only when the view model is cleared.
        viewModel.viewModelScope.launch { deleteCouponCoroutine(viewModel, coupon) }
    }

    override fun onActiveChanged(coupon: Coupon, checked: Boolean) {
        selectedCoupon = coupon
        viewModel.couponState.value = UiState.Loading
        // Follows the same steps as delete, but runs the status-change coroutine with the voucher
        // and the view model.
        viewModel.viewModelScope.launch { changeActiveStateCoroutine(coupon, viewModel) }
    }
}

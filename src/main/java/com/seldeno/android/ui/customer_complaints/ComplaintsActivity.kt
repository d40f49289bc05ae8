/*
 * Lists the complaints that the view model loads with getComplains. Each of the five status chips
 * shares one ComplaintFilterChangeHandler, and uploadState changes go to ComplaintsObserver.
 * Remote Config gets local defaults and then a fetch, and ComplaintsConfigListener handles its
 * completion. Tapping a complaint opens its order detail for a result.
 */
package com.seldeno.android.ui.customer_complaints

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.complaints.ComplaintFilterChangeHandler
import app.complaints.ComplaintsAdapter
import app.complaints.ComplaintsConfigListener
import app.complaints.ComplaintsObserver
import app.complaints.ComplaintsViewModel
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.ui.orders.OrderDetailScreen
import com.tokoko.and.R
import databinding.ComplaintsBinding

/**
 * The store's orders with a buyer's complaint, by status (chips or the filter sheet); a row opens
 * the order's detail, where the complaint is answered.
 */
class ComplaintsActivity : AppCompatActivity(), ComplaintsAdapter.OnComplaintClickListener {

    companion object {
        const val REQUEST_CODE = 1003
        const val ID = 0
    }

    lateinit var viewModel: ComplaintsViewModel
    lateinit var binding: ComplaintsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComplaintsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[ComplaintsViewModel::class.java]
        binding.complaintsList.layoutManager = LinearLayoutManager(this)
        binding.ivBack.setOnClickListener { finish() }

        val chips = binding.filterChips
        // All five chips share one handler class, so a filter change is handled in one place.
        listOf(chips.allChip, chips.raisedChip, chips.acceptedChip, chips.replacedChip, chips.rejectedChip)
            .forEach { it.setOnCheckedChangeListener(ComplaintFilterChangeHandler(this)) }
        viewModel.uploadState.observe(this, ComplaintsObserver(this, 0))

        val remoteConfig = Firebase.remoteConfig
        // The defaults are set first, so config values exist even if the fetch fails.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // addOnCompleteListener fires on both success and failure of the fetch.
        remoteConfig.fetchAndActivate().addOnCompleteListener(ComplaintsConfigListener(remoteConfig, this))
        // Starts loading without waiting for the config fetch.
        viewModel.getComplains()
    }

    override fun onComplaintClick(order: OrdersModel) {
        // An order without an id opens nothing.
        val orderId = order.orderId ?: return
        startActivityForResult(OrderDetailScreen.newIntent(this, orderId), REQUEST_CODE)
    }
}

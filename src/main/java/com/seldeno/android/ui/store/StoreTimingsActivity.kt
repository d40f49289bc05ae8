package com.seldeno.android.ui.store

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import account.AccountsViewModel
import app.caldeto.CaldeToAdapter
import app.caldeto.StoreTimingsClickListener
import app.caldeto.StoreTimingsObserver
import app.caldeto.StoreViewModel
import binding.ActivityStoreTimingsBinding
import com.tokoko.and.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The store's opening hours, one row per weekday (open or closed, all day or from a time to a
 * time), saved with the submit button. Opened from the account tab and the store_timings link.
 */
class StoreTimingsActivity : AppCompatActivity(), CaldeToAdapter.TimingChangeListener {

    companion object {
        @JvmField
        val COMPANION = 0
    }

    @JvmField
    var binding: ActivityStoreTimingsBinding? = null
    @JvmField
    var adapter: CaldeToAdapter? = null
    val viewModel: StoreViewModel by viewModel()
    @JvmField
    val accountViewModel: Lazy<AccountsViewModel> = viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(this).inflate(R.layout.activity_store_timings, null)
        binding = ActivityStoreTimingsBinding.bind(view)
        setContentView(view)
        binding?.ivBack?.setOnClickListener(StoreTimingsClickListener(this, 0))
        binding?.submitButton?.setOnClickListener(StoreTimingsClickListener(this, 1))
        accountViewModel.value.loading.observe(this, StoreTimingsObserver(this, 0))
        viewModel.loading.observe(this, StoreTimingsObserver(this, 1))
        viewModel.error.observe(this, StoreTimingsObserver(this, 2))
        viewModel.saving.observe(this, StoreTimingsObserver(this, 3))
        viewModel.timings.observe(this, StoreTimingsObserver(this, 4))
        viewModel.successMessage.observe(this, StoreTimingsObserver(this, 5))
        viewModel.errorMessage.observe(this, StoreTimingsObserver(this, 6))
    }

    /** A change to any row makes the timings worth saving. */
    override fun onTimingChanged() {
        binding?.submitButton?.isEnabled = true
    }
}

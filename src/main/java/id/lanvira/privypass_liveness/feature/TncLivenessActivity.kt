/*
 * Terms screen whose view setup passes the activity to LivenessViewModel.bind. The view model is
 * built lazily, on that first access, by the factory that storeOwner supplies.
 */
package id.lanvira.privypass_liveness.feature

import androidx.activity.viewModels
import app.base.BaseBindingActivity
import factory.StoreOwner
import id.lanvira.privypass_liveness.databinding.TncLivenessBinding
import viewmodel.LivenessViewModel

internal class TncLivenessActivity : BaseBindingActivity<TncLivenessBinding>() {

    val storeOwner = StoreOwner()
    private val viewModel: LivenessViewModel by viewModels { storeOwner }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    override fun setupViews() = with(binding) {
        // The qualified this is needed because inside with(binding) a bare this refers to the
        // binding.
        viewModel.bind(this@TncLivenessActivity)
    }

    override fun createBinding(): TncLivenessBinding = TncLivenessBinding.inflate(layoutInflater).also { setContentView(it.root) }


    override fun onNetworkAvailable() {

    }

    override fun onNetworkLost() {

    }

}

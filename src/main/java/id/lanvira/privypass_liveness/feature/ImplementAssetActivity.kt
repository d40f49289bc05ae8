/*
 * Once its views are set up, this screen reads LivenessDataArguments from the launching intent,
 * stores indonesia as the active language preference and shows a WarningDialog. The view model
 * comes lazily from the factory that storeOwner provides.
 */
package id.lanvira.privypass_liveness.feature

import android.os.Build
import androidx.activity.viewModels
import app.base.BaseBindingActivity
import factory.StoreOwner
import helper.AppHelper
import id.lanvira.privypass_liveness.databinding.ImplementAssetBinding
import id.lanvira.privypass_merchant_core.view.WarningDialog
import setup.LivenessDataArguments
import setup.ResultLiveness
import viewmodel.LivenessViewModel

internal class ImplementAssetActivity : BaseBindingActivity<ImplementAssetBinding>() {

    lateinit var args: LivenessDataArguments
    var state = ResultLiveness()

    val storeOwner = StoreOwner()
    private val viewModel: LivenessViewModel by viewModels { storeOwner }

    override fun setupViews() {
        // Same version split as the boarding screen: API 33 and up fall back to default arguments,
        // while older versions throw if the extra is missing.
        args = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this@ImplementAssetActivity.intent.getSerializableExtra(
                "key_args_liveness_data",
                LivenessDataArguments::class.java
            ) ?: LivenessDataArguments()
        } else {
            intent.getSerializableExtra("key_args_liveness_data") as LivenessDataArguments
        }

        // Saved under the same language_active key that BoardingLivenessActivity reads before it
        // shows its own WarningDialog.
        AppHelper.putPreference(
            this@ImplementAssetActivity,
            "language_active",
            "indonesia",
        )

        WarningDialog(this@ImplementAssetActivity, null).alertDialog.show()
    }

    override fun createBinding() = ImplementAssetBinding.inflate(layoutInflater).also { setContentView(it.root) }


    override fun onNetworkAvailable() {

    }

    override fun onNetworkLost() {

    }

}

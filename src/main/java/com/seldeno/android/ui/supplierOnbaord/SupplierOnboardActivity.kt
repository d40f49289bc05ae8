/*
 * Shows the state of the supplier application and sends the seller on to the web form. When the
 * activity is created, one coroutine calls checkKycCoroutine with the link's refresh token and
 * then fetchOnboardingCoroutine. The results are posted to onboardingDetails, whose observer
 * drives showStatus and setStatusStyle. The location permission result decides between opening
 * SupplierOnboardWebActivity and a dialog offering to retry or open the settings.
 */
package com.seldeno.android.ui.supplierOnbaord

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.callback.CallbackDispatcher
import app.callbacks.StoreSession
import app.onboarding.OnboardingClickListener
import app.onboarding.PermissionClickListener
import app.onboarding.SupplierOnBoardingViewModel
import app.onboarding.checkKycCoroutine
import app.onboarding.fetchOnboardingCoroutine
import binding.ActivitySupplierOnboardBinding
import com.seldeno.android.utils.show
import com.tokoko.and.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Supplier onboarding (reached by the "supplier_onboarding" link): the state of the seller's
 * supplier application, the terms and FAQ, and the way on to the web form, which asks for the
 * location permission first.
 */
class SupplierOnboardActivity : AppCompatActivity() {
    lateinit var binding: ActivitySupplierOnboardBinding
    val viewModel: SupplierOnBoardingViewModel by inject()
    private val session: StoreSession by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySupplierOnboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener(OnboardingClickListener(this, 0))
        binding.tvStart.setOnClickListener(OnboardingClickListener(this, 1))
        binding.tvTerms.setOnClickListener(OnboardingClickListener(this, 2))
        binding.tvFaq.setOnClickListener(OnboardingClickListener(this, 3))
        viewModel.onboardingDetails.observe(this, CallbackDispatcher(this))
        // Both calls run in this one coroutine in this order, so the KYC check comes before the
        // onboarding details are fetched. The token is null when the link carried none.
        lifecycleScope.launch {
            // A refresh token handed over by the link signs the seller in again with the new KYC tier.
            checkKycCoroutine(intent.getStringExtra(EXTRA_REFRESH_TOKEN), viewModel)
            fetchOnboardingCoroutine(viewModel)
        }
    }

    /**
     * Both arguments are string resource ids, and the status card is made visible on the first
     * call.
     */
    fun showStatus(title: Int, description: Int) {
        binding.status.statusCard.show()
        binding.status.statusTitle.setText(title)
        binding.status.statusText.setText(description)
    }

    /**
     * background is a color resource, resolved against this activity's theme. icon is a drawable
     * resource.
     */
    fun setStatusStyle(background: Int, icon: Int) {
        binding.status.statusCard.setBackgroundColor(ContextCompat.getColor(this, background))
        binding.status.ivStatus.setImageResource(icon)
    }

    /** The web form needs the seller's location. */
    fun onLocationPermissionGranted() {
        startActivity(Intent(this, SupplierOnboardWebActivity::class.java))
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are ignored.
        if (requestCode != LOCATION_REQUEST_CODE) return
        // An empty result array, as when the request is interrupted, counts as a denial and shows
        // the dialog.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            onLocationPermissionGranted()
        } else {
            AlertDialog.Builder(this)
                .setMessage(R.string.supplier_location_permission)
                .setPositiveButton(R.string.supplier_permission_retry, PermissionClickListener(this, 0))
                .setNegativeButton(R.string.supplier_permission_settings, PermissionClickListener(this, 1))
                .show()
        }
    }

    companion object {
        const val EXTRA_REFRESH_TOKEN = "refresh_token"
        private const val LOCATION_REQUEST_CODE = 2001
    }
}

package com.seldeno.android.ui.term_payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.callbacks.StoreSession
import app.ui.binding.InvoiceListWithTopBinding
import app.ui.listeners.UiState
import com.facebook.shimmer.ShimmerFrameLayout
import com.tokoko.and.R
import ellavel.CustomersViewModel
import ellavel.TermsLandingObserver
import org.koin.android.ext.android.inject

/**
 * Terms of payment (customer credit). Asks the server whether they are on for the store, then
 * shows, on the graph res/xml/nav_terms_of_payment, the explanation with its activate button (off)
 * or the settings (on), from which the customer list and the customer picker open. Opened from the
 * home card, the account tab, the terms_of_payment link and the end of the activation steps; the
 * entry point and first-activation labels come with the Intent.
 */
class TermsOfPaymentLandingActivity : AppCompatActivity() {
    lateinit var binding: InvoiceListWithTopBinding
    lateinit var viewModel: CustomersViewModel
    private val storeSession: StoreSession by inject()
    private var statusShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_terms_of_payment_landing, null) as ConstraintLayout
        binding = InvoiceListWithTopBinding(
            root,
            root.findViewById<ConstraintLayout>(R.id.shimmerContent),
            root.findViewById<ShimmerFrameLayout>(R.id.shimmerLayout),
            root.findViewById<FragmentContainerView>(R.id.nav_host_fragment)
        )
        setContentView(root)
        viewModel = ViewModelProvider(this)[CustomersViewModel::class.java]
        viewModel.uiState.observe(
            this,
            TermsLandingObserver(this, intent.getStringExtra(ENTRY_POINT), intent.getStringExtra(FIRST_TIME_ACTIVATION), 0)
        )
        viewModel.checkTermsOfPaymentStatus()
    }

    /**
     * Shows the settings when terms of payment are on (or the status could not be read) and the
     * explanation when they are off, once: later answers of the shared view model leave the screen
     * where the seller went. A status the server gave is kept in the session.
     */
    fun renderTopStatus(topEnabled: Boolean, entryPoint: String?, isFirstTimeActivation: String?) {
        if (statusShown) return
        statusShown = true
        if (viewModel.uiState.value !is UiState.Error) storeSession.setTopEnabled(topEnabled)
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(R.xml.nav_terms_of_payment)
        graph.startDestination = if (topEnabled) R.id.topSetupFragment else R.id.topLandingPageFragment
        navController.graph = graph
    }

    companion object {
        const val ENTRY_POINT = "entry_point"
        const val FIRST_TIME_ACTIVATION = "is_first_time_activation"

        /** The landing, with where it was opened from and whether this is the first activation. */
        @JvmStatic
        fun createIntent(context: Context, entryPoint: String?, isFirstTimeActivation: String?): Intent =
            Intent(context, TermsOfPaymentLandingActivity::class.java)
                .putExtra(ENTRY_POINT, entryPoint)
                .putExtra(FIRST_TIME_ACTIVATION, isFirstTimeActivation)
    }
}

/*
 * Shows a paged list of receivable invoices with status chips, a debounced search box and cards
 * that open a detail or an editing screen. onViewCreated connects the RecyclerView adapter to the
 * view model's invoicePages flow, starts with the "UNPAID" filter, and sends chip, search and
 * click events to the view model so the pager is rebuilt and the adapter refreshed.
 * onActionSelected logs an analytics event and picks one of two activity-result launchers by
 * status; the two nested contracts build their intents and parse their results. The binding exists
 * only between onCreateView and onDestroyView, so most view access goes through safe calls.
 */
package com.seldeno.android.ui.invoice.ui

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.analytics.AnalyticsTracker2
import app.invoice.callbacks.InvoiceCheckedChangeHandler
import app.createstore.InvoiceOnboardingStepViewModel
import app.invoice.adapters.InvoiceListAdapter
import app.invoice.body.CreateInvoiceBody
import app.invoice.callbacks.InvoiceListLoadStateObserver
import app.invoice.callbacks.InvoiceListObserver
import app.invoice.callbacks.InvoiceListRunnable
import app.invoice.callbacks.InvoiceListConfigListener
import app.invoice.callbacks.InvoiceReceivableClickListener
import app.invoice.callbacks.InvoiceStepProgressJob
import app.invoice.callbacks.RemoteConfigSettingsInitializer
import databinding.FragmentInvoiceListWithTopBinding
import bottomsheet.DividerItemDecoration
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.tokoko.and.R
import com.seldeno.android.ui.invoice.model.InvoiceDirection
import com.seldeno.android.ui.invoice.viewmodel.InvoiceStatus
import com.seldeno.android.utils.Utility
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import invoice.FetchAnalyticsDataCoroutine
import invoice.fetchStore
import invoice.InvoiceViewModel
import logging.Logger
import org.json.JSONException
import org.koin.android.ext.android.inject
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.callbacks.StoreSession

/**
 * The adapter calls back into onActionSelected through ActionListener; the fragment also adds
 * itself as an observer of the activity's lifecycle in onAttach and removes itself in onDetach.
 */
class InvoiceReceivableListFragment : Fragment(R.layout.fragment_invoice_list_with_top),
    LifecycleObserver, InvoiceListAdapter.ActionListener {

    companion object {
        const val DEFAULT_PAGE_INDEX = 0
    }

    /**
     * Time of the last back press in milliseconds. It starts at 0, so the first press can never
     * pass the 1700 ms check in handleOnBackPressed.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Reads and writes the same backing field as binding, so setting _binding to null in
     * onDestroyView also clears binding.
     */
    private var _binding: FragmentInvoiceListWithTopBinding? get() = binding; set(value) { binding = value }
    @JvmField var binding: FragmentInvoiceListWithTopBinding? = null
    lateinit var invoiceAdapter: InvoiceListAdapter
    val receivableViewModel: InvoiceViewModel by viewModels()
    val sharedViewModel: InvoiceOnboardingStepViewModel by viewModels()
    val featureFlags: StoreSession by inject()
    /**
     * Holds the status filter that was in force before a search began, so clearing the search can
     * apply it again; onViewCreated sets it to "UNPAID".
     */
    @JvmField var appliedFilter = ""
    /**
     * Each query is passed to Utility().debounce with a 500 ms window on the fragment's
     * lifecycleScope. Queries longer than two trimmed characters run a search and empty queries
     * restore the filter, while one or two characters (for example "ab") change nothing.
     */
    private val debounceAction = Utility().debounce<String>(500L, lifecycleScope) { query ->
        if (query.trim().length > 2) {
            // The current status filter is saved before the search replaces the pager, because the
            // empty-query branch below reapplies it.
            appliedFilter = receivableViewModel.statusFilter.value.toString()
            receivableViewModel.searchQuery.value = query
            receivableViewModel.createPager(false)
            // The chip row is hidden while a search is active and shown again when the query is
            // cleared.
            binding?.footerView?.chipBinding?.chipScroll?.gone()
            invoiceAdapter?.refresh()
        } else if (query.isEmpty()) {
            binding?.footerView?.chipBinding?.chipScroll?.show()
            receivableViewModel.applyFilter(appliedFilter, false)
            invoiceAdapter?.refresh()
        }
    }
    /**
     * Both launchers are registered while the fragment is constructed, which
     * registerForActivityResult requires; each routes its result to an InvoiceListObserver with
     * its own code, 0 here and 1 for createInvoiceLauncher.
     */
    private val invoiceLauncher: ActivityResultLauncher<String> =
        @Suppress("UNCHECKED_CAST")
        registerForActivityResult(InvoiceDetailContract(), InvoiceListObserver(this, 0) as ActivityResultCallback<ArrayList<String>?>)
    @JvmField val createInvoiceLauncher: ActivityResultLauncher<CreateInvoiceBody> =
        @Suppress("UNCHECKED_CAST")
        registerForActivityResult(CreateInvoiceContract(), InvoiceListObserver(this, 1) as ActivityResultCallback<ArrayList<String>?>)

    /**
     * The adapter calls this when a card is tapped. A null status is logged as "", and a
     * JSONException while building the params is only logged, so the analytics event is still
     * sent.
     */
    override fun onActionSelected(invoiceId: String, status: String?) {
        val translatedStatus = status ?: ""
        val eventData = AnalyticsTracker2.EventParams()
        try {
            eventData.put("invoice_status",translatedStatus)
            eventData.put("invoice_id",invoiceId)
        } catch (exception : JSONException) { Logger.log(exception) }
        AnalyticsTracker2.instance.logEvent("invoice_management:card_clicked",eventData)

        val enterAnim = R.anim.zoom_in
        val exitAnim = R.anim.nothing
        // The new screen zooms in while this one stays still.
        val options = ActivityOptionsCompat.makeCustomAnimation(requireActivity(), enterAnim, exitAnim)

        // Drafts reopen in the creation screen as a RECEIVABLE invoice with their id. Every other
        // status, null included, opens the detail screen.
        if (status == InvoiceStatus.DRAFT.name) {
            createInvoiceLauncher.launch(
                CreateInvoiceBody(
                    InvoiceDirection.RECEIVABLE.name,
                    invoiceId
                ), options
            )
        } else {
            invoiceLauncher.launch(invoiceId, options)
        }
    }

    // Shows a message for three seconds
    fun showTemporaryMessage(message: String) {
        // Each call creates its own Handler on the main looper, so calls made close together each
        // schedule their own delayed runnable.
        binding?.footerView?.progressContainer?.show()
        binding?.footerView?.messageText?.text = message
        Handler(Looper.getMainLooper()).postDelayed(InvoiceListRunnable(this, 2), 3000)
    }

    /**
     * A class that handles the result of the CreateInvoiceActivity.
     * It defines how to create an intent to start the CreateInvoiceActivity
     * and how to parse the result to extract data sent back from the activity.
     */
    class CreateInvoiceContract : ActivityResultContract<CreateInvoiceBody, ArrayList<String>?>() {
        override fun createIntent(context: Context, input: CreateInvoiceBody): Intent {
            // Create an intent to start the CreateInvoiceActivity
            // with the provided input data.
            return CreateInvoiceActivity.newIntent(context, input)
        }

        /**
         * Cancelled or failed results give null, and getStringArrayListExtra also gives null when
         * the "Invoice Actions" extra is missing, so the callback must accept null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<String>? {
            // Check if the intent is not null and the result code is OK.
            return if (resultCode == Activity.RESULT_OK && intent != null) {
                // Return a list of Invoice Actions from the intent.
                intent.getStringArrayListExtra("Invoice Actions")
            } else null
        }
    }

    /**
     * A class that handles the result of the InvoiceDetailActivity.
     * It defines how to create an intent to start the InvoiceDetailActivity
     * and how to parse the result to extract data sent back from the activity.
     */
    class InvoiceDetailContract : ActivityResultContract<String, ArrayList<String>?>() {
        override fun createIntent(context: Context, input: String): Intent {
            // Create an intent to start the InvoiceDetailActivity
            // with the provided input data.
            return InvoiceDetailActivity.newIntent(context, input, false)
        }

        /**
         * Parses results the same way as CreateInvoiceContract, including the null cases.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<String>? {
            // Check if the intent is not null and the result code is OK.
            return if (resultCode == Activity.RESULT_OK && intent != null) {
                // Return a list of Invoice Actions from the intent.
                intent.getStringArrayListExtra("Invoice Actions")
            } else null
        }
    }

    /**
     * The back callback is added with this fragment as its LifecycleOwner, so it is active only
     * while the fragment is started and is removed when the fragment is destroyed.
     */
    override fun onAttach(context : Context) {
        super.onAttach(context)

        activity?.lifecycle?.addObserver(this)
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Two presses within 1700 ms close the activity. For example, a press at 10000
                // shows the toast; a press at 11000 passes because 11700 > 11000; a press at 12000
                // instead would show the toast again.
                if(lastBackPressTime + 1700 > System.currentTimeMillis()) {
                    activity?.finish()
                } else {
                    Toast.makeText(context,resources.getString(R.string.press_backpress_to_exit), Toast.LENGTH_SHORT).show()
                }
                // Updated in both branches, so every press starts a new 1700 ms window.
                lastBackPressTime = System.currentTimeMillis()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Overriding onCreateView replaces the inflation of the layout given to the Fragment
        // constructor; attachToRoot is false because the fragment manager adds the returned view.
        _binding = FragmentInvoiceListWithTopBinding.inflate(layoutInflater, container, false)
        return _binding?.root!!
    }

    override fun onDetach() {
        activity?.lifecycle?.removeObserver(this)
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps no views past the view's lifetime; later calls through
        // binding?. then do nothing.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // The analytics fetch runs in the view model's scope, so pausing or destroying the view
        // does not cancel it; it and fetchStore run again on every resume.
        val scope = receivableViewModel.viewModelScope
        scope.launch(block = FetchAnalyticsDataCoroutine(receivableViewModel, false))
        receivableViewModel.fetchStore()


        val firebaseRemoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings(RemoteConfigSettingsInitializer)
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Remote config settings and defaults are set again on each resume before the fetch, and
        // InvoiceListConfigListener receives the fetch result.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(InvoiceListConfigListener(firebaseRemoteConfig, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.progressView?.container?.background = ContextCompat.getDrawable(requireContext(),
            R.drawable.gradient_bg_blue
        )

        // Set up RecyclerView
        binding?.footerView?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        invoiceAdapter = InvoiceListAdapter(requireContext(),this)
        binding?.footerView?.recyclerView?.adapter = invoiceAdapter

        // Add item decoration for spacing
        val spacingDecoration = DividerItemDecoration(requireContext())
        binding?.footerView?.recyclerView?.addItemDecoration(spacingDecoration)

        // Set up load state listener for adapter
        invoiceAdapter?.addLoadStateListener(InvoiceListLoadStateObserver(this))

        // The first filter is applied before collection starts, and it is stored in appliedFilter
        // so that clearing a search returns to it.
        appliedFilter = "UNPAID"
        receivableViewModel.applyFilter(appliedFilter, false)
        // Collection is tied to the view lifecycle and stops when the view is destroyed.
        // collectLatest drops an unfinished submitData when newer PagingData arrives. invoicePages
        // is read once here, so if it is null at that moment nothing is collected.
        viewLifecycleOwner.lifecycleScope.launch {
            receivableViewModel.invoicePages?.collectLatest {
                invoiceAdapter?.submitData(it)
            }
        }

        lifecycleScope.launch { InvoiceStepProgressJob() }

        // Set up chip filters and search functionality
        val chipCheckedChangeListener = InvoiceCheckedChangeHandler(this)
        binding?.footerView?.chipBinding?.chipFirst?.setOnCheckedChangeListener(
            chipCheckedChangeListener
        )
        binding?.footerView?.chipBinding?.chipSecond?.setOnCheckedChangeListener(
            chipCheckedChangeListener
        )
        binding?.footerView?.chipBinding?.chipThird?.setOnCheckedChangeListener(
            chipCheckedChangeListener
        )
        binding?.footerView?.chipBinding?.chipFourth?.setOnCheckedChangeListener(
            chipCheckedChangeListener
        )
        binding?.footerView?.chipBinding?.chipFifth?.setOnCheckedChangeListener(
            chipCheckedChangeListener
        )
        binding?.footerView?.searchInput?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The text is trimmed before debouncing, so "   " becomes "" and restores the
                // filter, while "ab " becomes "ab" and is ignored.
                val rawText = s.toString()
                debounceAction(rawText.trim())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // The search field's end icon uses click code 1; each click target below gets its own
        // InvoiceReceivableClickListener code.
        binding?.footerView?.searchInput?.setEndIconOnClickListener(
            InvoiceReceivableClickListener(this, 1)
        )

        // Observe statusFilter and analyticsData LiveData
        receivableViewModel.statusFilter.observe(viewLifecycleOwner, InvoiceListObserver(this, 2))
        receivableViewModel.analyticsData.observe(
            viewLifecycleOwner,
            InvoiceListObserver(this, 3)
        )

        // Set up click listeners
        binding?.topView?.setOnClickListener(
            InvoiceReceivableClickListener(this, 2)
        )
        binding?.footerView?.smallLayout?.firstView?.setOnClickListener(
            InvoiceReceivableClickListener(this, 3)
        )
        binding?.footerView?.productCategories?.secondView?.setOnClickListener(
            InvoiceReceivableClickListener(this, 4)
        )
        binding?.progressView?.clickArea?.setOnClickListener(
            InvoiceReceivableClickListener(this, 5)
        )
        binding?.progressView?.contentBinding?.root?.setOnClickListener(
            InvoiceReceivableClickListener(this, 6)
        )
        binding?.progressView?.contentBinding?.closeButton?.setOnClickListener(
            InvoiceReceivableClickListener(this, 7)
        )
        // The content card is hidden only when invoiceFilterFlag is true; when the flag is unset
        // the default of false keeps it visible.
        if (featureFlags.getBoolean(featureFlags.invoiceFilterFlag, false)) {
            binding?.progressView?.contentBinding?.root?.gone()
        } else {
            binding?.progressView?.contentBinding?.root?.show()
        }
        binding?.progressView?.bottomLayout?.setOnClickListener(
            InvoiceReceivableClickListener(this, 0)
        )

    }
}

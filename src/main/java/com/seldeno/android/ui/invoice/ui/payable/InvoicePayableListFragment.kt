/*
 * Shows a paged list of payable invoices with status chips, debounced search, an empty state and a
 * temporary status bar, and sends row taps either to the invoice editor (drafts) or to the detail
 * screen. The editor, the detail screen and the creation chooser sheet all return a string list
 * whose first entry is the action performed and whose second is the status to filter by. Each
 * result handler reapplies that filter through the view model, refreshes the adapter and shows a
 * matching message. The statusFilter field remembers the chip filter so that clearing a search can
 * restore it. onViewCreated assigns the adapter before it starts collecting pages and load states.
 */
package com.seldeno.android.ui.invoice.ui.payable

import account.AccountsViewModel
import app.invoice.adapters.InvoiceListAdapter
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import invoice.bottomsheet.CreateInvoiceChooserSheet
import com.auth0.android.jwt.JWT
import com.tokoko.and.R
import com.seldeno.android.ui.invoice.model.InvoiceDirection
import com.seldeno.android.ui.invoice.ui.CreateInvoiceActivity
import com.seldeno.android.ui.invoice.ui.InvoiceDetailActivity
import com.seldeno.android.ui.invoice.viewmodel.InvoiceAction
import com.seldeno.android.ui.invoice.viewmodel.InvoiceStatus
import com.seldeno.android.utils.Utility
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import databinding.FragmentInvoiceListWithTopBinding
import bottomsheet.DividerItemDecoration
import invoice.InvoiceViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.invoice.callbacks.InvoiceCheckedChangeHandler
import androidx.lifecycle.viewModelScope
import invoice.FetchAnalyticsDataCoroutine
import invoice.getKycStatus
import logging.Logger
import app.invoice.body.CreateInvoiceBody
import app.createstore.InvoiceOnboardingStepViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.callbacks.StoreSession

/**
 * Implements the adapter's ActionListener, so row taps arrive in onActionSelected.
 */
class InvoicePayableListFragment : Fragment(R.layout.fragment_invoice_list_with_top), LifecycleObserver,
  InvoiceListAdapter.ActionListener {
  /**
   * Assigned in onCreateView and read only through safe calls, so delayed callbacks do nothing
   * while it is null.
   */
  var binding: FragmentInvoiceListWithTopBinding? = null
  val invoiceViewModel: InvoiceViewModel by viewModels()
  private val sharedViewModel: InvoiceOnboardingStepViewModel by viewModels()
  private val userViewModel: AccountsViewModel by viewModel()
  lateinit var invoiceAdapter: InvoiceListAdapter
  /**
   * Starts empty and is set to "UNPAID" in onViewCreated. It is saved when a search starts and
   * reapplied when the query is cleared.
   */
  var statusFilter: String = ""
  private val preferences: StoreSession by inject()
  /**
   * Passes query text to handleSearchChange through Utility's debounce, which gets a 500 ms delay
   * and the fragment's lifecycleScope. It is built at construction, so that scope must already
   * exist.
   */
  private val debouncedSearch =
    Utility().debounce<String>(500L, lifecycleScope, this::handleSearchChange)
  private var jwt: JWT? = null

  /**
   * Opens CreateInvoiceActivity for the given body. Only RESULT_OK yields the "Invoice Actions"
   * list; any other result code gives null, and the callback then does nothing.
   */
  class CreateInvoiceContract : ActivityResultContract<CreateInvoiceBody, ArrayList<String>?>() {
    override fun createIntent(context: Context, input: CreateInvoiceBody): Intent =
      CreateInvoiceActivity.newIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<String>? {
      if (resultCode == Activity.RESULT_OK) {
        return intent?.getStringArrayListExtra("Invoice Actions")
      }
      return null
    }
  }

  /**
   * Same result handling as CreateInvoiceContract, but it opens InvoiceDetailActivity for an
   * invoice id.
   */
  class InvoiceDetailContract : ActivityResultContract<String, ArrayList<String>?>() {
    override fun createIntent(context: Context, input: String): Intent {
      return InvoiceDetailActivity.newIntent(context, input, false)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<String>? {
      if (resultCode == Activity.RESULT_OK) {
        return intent?.getStringArrayListExtra("Invoice Actions")
      }
      return null
    }
  }

  /**
   * A status equal to the DRAFT name reopens the invoice in the editor with the PAYABLE direction.
   * Any other status, including null, opens the detail screen. Both use the zoom_in enter
   * animation.
   */
  override fun onActionSelected(invoiceId: String, status: String?) {
    val options =
      ActivityOptionsCompat.makeCustomAnimation(requireActivity(), R.anim.zoom_in, R.anim.nothing)
    if (status == InvoiceStatus.DRAFT.name) {
      createInvoiceLauncher.launch(CreateInvoiceBody(InvoiceDirection.PAYABLE.name, invoiceId), options)
    } else {
      invoiceDetailLauncher.launch(invoiceId, options)
    }
  }

  // Result list: [0] is the action performed, [1] is the status to filter by
  private val createInvoiceLauncher: ActivityResultLauncher<CreateInvoiceBody> =
    registerForActivityResult(CreateInvoiceContract()) {
      it?.let { actions ->
        invoiceViewModel.applyFilter(actions[1], true)
        // Skips the refresh while the lateinit adapter has not yet been assigned in onViewCreated.
        if (::invoiceAdapter.isInitialized) {
          invoiceAdapter.refresh()
        }
        // The scroll to the top runs one second after the refresh is requested. The lambda reads
        // binding again, so it has no effect if binding is null by then.
        binding?.contentView?.recyclerView?.postDelayed({
          binding?.contentView?.recyclerView?.scrollToPosition(0)
        }, 1000L)
        // An unrecognised action maps to an empty string, which still shows the status bar, blank,
        // for three seconds.
        val message = when (actions[0]) {
          InvoiceAction.ADDED.name -> getString(R.string.add_invoice_success_msg)
          InvoiceAction.DELETED.name -> getString(R.string.one_invoice_deleted)
          InvoiceAction.SAVED.name -> getString(R.string.one_invoice_saved)
          else -> ""
        }

        showStatusMessage(message)
      }
    }

  private val invoiceDetailLauncher =
    registerForActivityResult(InvoiceDetailContract()) {
      it?.let { actions ->
        invoiceViewModel.applyFilter(actions[1], true)
        if (::invoiceAdapter.isInitialized) {
          invoiceAdapter.refresh()
        }
        // Unlike the editor result, ADDED is not mapped here and shows an empty message.
        val message = when (actions[0]) {
          InvoiceAction.DELETED.name -> getString(R.string.one_invoice_deleted)
          InvoiceAction.SAVED.name -> getString(R.string.one_invoice_saved)
          else -> ""
        }

        showStatusMessage(message)
      }
    }

  /**
   * Only queries longer than two characters after trimming start a search. For example, "abc"
   * searches, "ab" changes nothing, and "" restores the chip filter.
   */
  private fun handleSearchChange(query: String) {
    when {
      query.trim().length > 2 -> {
        // Snapshots the view model's current status filter, so clearing the search returns to it.
        statusFilter = invoiceViewModel.statusFilter.value.toString()
        // Posts the query to the view model, rebuilds the pager in search mode and hides the chip
        // row during the search.
        invoiceViewModel.searchQuery.postValue(query)
        invoiceViewModel.createPager(true)
        binding?.contentView?.chipGroup?.chipScrollView?.gone()
        if (::invoiceAdapter.isInitialized) {
          invoiceAdapter.refresh()
        }
      }

      // Reached when the end icon or the user clears the field. It shows the chips again and
      // reapplies the saved filter.
      query.isEmpty() -> {
        binding?.contentView?.chipGroup?.chipScrollView?.show()
        invoiceViewModel.applyFilter(statusFilter, true)
        if (::invoiceAdapter.isInitialized) {
          invoiceAdapter.refresh()
        }
      }
    }
  }

  /**
   * The sheet receives this callback directly instead of going through a result launcher.
   */
  private fun openChooseTypeBottomSheet() {
    val type = InvoiceDirection.PAYABLE.name

    // Result list: [0] is the action performed, [1] is the status to filter by
    val callback: (ArrayList<String>?) -> Unit = { actions ->
      if (actions != null) {
        invoiceViewModel.applyFilter(actions[1], true)
        if (::invoiceAdapter.isInitialized) {
          invoiceAdapter.refresh()
        }
        binding?.contentView?.recyclerView?.postDelayed({
          binding?.contentView?.recyclerView?.scrollToPosition(0)
        }, 1000L)
        // Deferred with a post on the chip group, so the assignment runs after work already queued
        // on the main thread.
        binding?.contentView?.chipGroup?.statusChipGroup?.post {
          statusFilter = actions[1]
        }
        val message = when (actions[0]) {
          InvoiceAction.ADDED.name -> getString(R.string.add_invoice_success_msg)
          InvoiceAction.DELETED.name -> getString(R.string.one_invoice_deleted)
          InvoiceAction.SAVED.name -> getString(R.string.one_invoice_saved)
          else -> ""
        }
        showStatusMessage(message)
      }
    }

    // Passes the PAYABLE direction under "invoice_type" and shows the sheet on the child fragment
    // manager.
    val bottomSheetFragment = CreateInvoiceChooserSheet(callback).apply {
      arguments = Bundle().apply {
        putString("invoice_type", type)
      }
    }

    bottomSheetFragment.show(childFragmentManager, "Choose_fragment")
  }

  /**
   * Shows the message at once and schedules its own hide on the main looper three seconds later.
   */
  private fun showStatusMessage(message: String) {
    binding?.contentView?.statusView?.show()

    binding?.contentView?.statusText?.text = message

    Handler(Looper.getMainLooper()).postDelayed({
      binding?.contentView?.statusView?.gone()

    }, 3000) //--->Hide the status text again after a while
  }

  /**
   * This inflated binding supplies the view, so the layout passed to the Fragment constructor is
   * not inflated.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentInvoiceListWithTopBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  /**
   * Runs on every resume: it launches the analytics fetch in the view model's scope with true and
   * asks userViewModel for the onboarding status.
   */
  override fun onResume() {
    super.onResume()

    invoiceViewModel.viewModelScope.launch(block = FetchAnalyticsDataCoroutine(invoiceViewModel, true))

    userViewModel.getOnboardingStatus()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding?.headerView?.rootLayout?.setBackground(
      ContextCompat.getDrawable(
        requireContext(), R.drawable.gradient_bg_red
      )
    )

    binding?.headerView?.titleView?.text = getString(R.string.vendor_list)

    binding?.contentView?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
    invoiceAdapter = InvoiceListAdapter(requireContext(), this)
    binding?.contentView?.recyclerView?.adapter = invoiceAdapter
    binding?.contentView?.recyclerView?.addItemDecoration(
      DividerItemDecoration(requireContext())
    )
    // The empty view shows only when a refresh has finished and the adapter holds zero items.
    // While loading or after an error, it stays hidden.
    invoiceAdapter.addLoadStateListener { loadState ->
      if (loadState.refresh is LoadState.NotLoading && invoiceAdapter.itemCount == 0) {
        binding?.contentView?.emptyView?.root?.show()
      } else {
        binding?.contentView?.emptyView?.root?.gone()
      }
    }

    // The default filter is UNPAID and is applied again on each view creation.
    statusFilter = "UNPAID"

    invoiceViewModel.applyFilter(statusFilter, true)

    // The KYC lookup runs only when the view model's state has a phone number.
    invoiceViewModel.getState().getPhoneNumber()?.let { phone ->
      invoiceViewModel.getKycStatus(phone)
    }

    // collectLatest on the view lifecycle scope stops collecting when the view is destroyed. If
    // invoicePages is null, nothing is collected.
    viewLifecycleOwner.lifecycleScope.launch {
      invoiceViewModel.invoicePages?.collectLatest {
        if (::invoiceAdapter.isInitialized) {
          invoiceAdapter.submitData(it)
        }
      }
    }

    // Refresh errors are shown in the status bar. An error with no message shows blank text.
    viewLifecycleOwner.lifecycleScope.launch {
      invoiceAdapter.loadStateFlow.collectLatest { loadStates ->
        val refreshState = loadStates.refresh
        if (refreshState is LoadState.Error) {
          showStatusMessage(refreshState.error.message.orEmpty())
        }
      }
    }

    // Only an explicit true opens the chooser sheet. Missing arguments give null, and a missing
    // key gives false.
    val needToOpenBottomSheet = arguments?.getBoolean("NEED_TO_OPEN_CHOOSE_CREATE_BOTTOMSHEET")
    Logger.log("--->needToOpenBottomSheet = $needToOpenBottomSheet")

    if (needToOpenBottomSheet == true) {
      openChooseTypeBottomSheet()

    }

    // One InvoiceCheckedChangeHandler instance serves all five chips.
    val chipListener = InvoiceCheckedChangeHandler(this)

    binding?.contentView?.chipGroup?.chipFirst?.setOnCheckedChangeListener(chipListener)
    binding?.contentView?.chipGroup?.chipSecond?.setOnCheckedChangeListener(chipListener)
    binding?.contentView?.chipGroup?.chipThird?.setOnCheckedChangeListener(chipListener)
    binding?.contentView?.chipGroup?.chipFourth?.setOnCheckedChangeListener(chipListener)
    binding?.contentView?.chipGroup?.chipFifth?.setOnCheckedChangeListener(chipListener)
    // Only onTextChanged reacts: it trims the text and hands it to the debounce.
    binding?.contentView?.searchInput?.editText?.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        //DO nothing
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        //Do Nothing
      }

      override fun onTextChanged(
        s: CharSequence?, start: Int, before: Int, count: Int
      ) {
        debouncedSearch(s.toString().trim())
      }

    })
    // Clearing the field fires onTextChanged with "", which after the debounce takes the restore
    // branch of handleSearchChange.
    binding?.contentView?.searchInput?.setEndIconOnClickListener {
      binding?.contentView?.searchInput?.editText?.setText("")
    }

    // Hides the banner for this view only. Nothing here writes the dismissed preference.
    binding?.headerView?.bannerView?.actionIcon?.setOnClickListener {
      binding?.headerView?.bannerView?.root?.gone()
    }

    // The banner stays hidden when the stored dismissed flag is true. A missing key counts as
    // false.
    if (preferences.getBoolean(preferences.invoiceBannerDismissedKey, false)) {
      binding?.headerView?.bannerView?.root?.gone()
    } else {
      binding?.headerView?.bannerView?.root?.show()
    }

    // These observers do nothing with the values. They only observe these LiveData objects while
    // the view is alive.
    invoiceViewModel.statusFilter.observe(viewLifecycleOwner) {}
    invoiceViewModel.loadingState.observe(viewLifecycleOwner) {}

    invoiceViewModel.store.observe(viewLifecycleOwner) {

    }

    invoiceViewModel.analyticsData.observe(viewLifecycleOwner) {}

    binding?.contentView?.emptyView?.let {
      it.emptyText.text = getText(R.string.empty_text_invoice_payable)
    }

    // The empty view button, the action button, both header cards, the banner and the FAB all open
    // the same chooser sheet.
    binding?.contentView?.emptyView?.emptyButton?.setOnClickListener {
      openChooseTypeBottomSheet()
    }

    binding?.contentView?.actionView?.actionButton?.setOnClickListener {
      openChooseTypeBottomSheet()
    }

    binding?.headerView?.firstCard?.setOnClickListener {
      openChooseTypeBottomSheet()
    }

    binding?.headerView?.secondCard?.setOnClickListener {
      openChooseTypeBottomSheet()
    }

    binding?.headerView?.bannerView?.root?.setOnClickListener {
      openChooseTypeBottomSheet()
    }

    binding?.fabView?.setOnClickListener {
      openChooseTypeBottomSheet()
    }
  }
}

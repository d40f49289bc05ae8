/*
 * Shows a searchable list of top customers and lets the user change a customer's credit limit and
 * markup or confirm an action on a row. The view binding is built by hand in onCreateView, and
 * views are wired in onViewCreated to a CustomersViewModel scoped to the activity. LiveData
 * observers and click listeners pass events to helper classes, each given this fragment and an
 * integer. Typing in the search field writes a name-filtered copy of the view model's full list
 * back into allTopCustomers. onResume runs after onViewCreated, so viewModel is set before
 * getAllTopCustomers is called.
 */
package com.seldeno.android.ui.term_payment

import account.DialogFactory
import app.analytics.AnalyticsTracker2
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.checkbox.MaterialCheckBox
import com.tokoko.and.R
import com.seldeno.android.models.AddedTopCustomerBody
import com.seldeno.android.models.FeeType
import com.seldeno.android.models.TermsOfPaymentCustomerSelected
import com.seldeno.android.utils.Utility
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.removeDecimalPoint
import com.seldeno.android.utils.visible
import binding.BindingHolder as FragmentTopCustomersBinding
import app.ui.items.ItemActionClickListener
import logging.Logger
import org.json.JSONException
import app.storelink.DialogDismissListener
import ellavel.CustomersViewModel
import ellavel.TermsCustomerAdapter
import ellavel.TopCustomersClickListener
import ellavel.TopCustomersFragmentArgs
import ellavel.TopCustomersObserver
import app.click.WindowColorUtil
import androidx.viewbinding.ViewBindings

/**
 * Implements the adapter's CustomerActionCallback, whose two methods receive a row position that
 * indexes the list currently held in viewModel.allTopCustomers, which may be a filtered list.
 */
class TopCustomersFragment : Fragment(), TermsCustomerAdapter.CustomerActionCallback {
    /**
     * Non-null only from onCreateView until onDestroyView, so every later use goes through a safe
     * call.
     */
    @JvmField
    var binding: FragmentTopCustomersBinding? = null
    /**
     * Assigned in onViewCreated from the activity's ViewModelProvider, so other fragments of the
     * same activity share this instance.
     */
    lateinit var viewModel: CustomersViewModel
    @JvmField
    var customerAdapter: TermsCustomerAdapter? = null
    /**
     * Starts as an empty body and is replaced only when the arguments carry a non-null
     * addedTopCustomerBody.
     */
    var topCustomerArgs: AddedTopCustomerBody = AddedTopCustomerBody()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        val view = inflater.inflate(R.layout.fragment_top_customers, container, false)
        // Holds the id of the view being looked up, so a missing one can be reported
        var id = R.id.back
        // Each lookup leaves the run block as soon as a view is null, with id still naming that
        // view; if every lookup succeeds, the binding is stored and the root is returned from
        // onCreateView directly.
        run {
            val back = ViewBindings.findChildViewById(view, id) as AppCompatImageView? ?: return@run
            id = R.id.emptyView
            val emptyView = ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = R.id.etTopCustomerSearch
            val etTopCustomerSearch = ViewBindings.findChildViewById(view, id) as AppCompatEditText? ?: return@run
            id = R.id.ivCloseMessage
            val ivCloseMessage = ViewBindings.findChildViewById(view, id) as AppCompatImageView? ?: return@run
            id = R.id.ivEmpty
            val ivEmpty = ViewBindings.findChildViewById(view, id) as AppCompatImageView? ?: return@run
            id = R.id.llSuccessMessage
            val llSuccessMessage = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById(view, id) as ProgressBar? ?: return@run
            id = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById(view, id) as RecyclerView? ?: return@run
            id = R.id.shimmer_view_container_terms
            val shimmerViewContainerTerms = ViewBindings.findChildViewById(view, id) as ShimmerFrameLayout? ?: return@run
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById(view, id) as Toolbar? ?: return@run
            id = R.id.toolbar_title
            val toolbarTitle = ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = R.id.tvAddTopCustomer
            val tvAddTopCustomer = ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = R.id.tvEmptyButton
            val tvEmptyButton = ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = R.id.tvEmptyTextOne
            val tvEmptyTextOne = ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = R.id.tvEmptyTextTwo
            val tvEmptyTextTwo = ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = R.id.tvSuccessMsg
            val tvSuccessMsg = ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = R.id.viewBottom
            val viewBottom = ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = R.id.viewTopSearch
            val viewTopSearch = ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            val bindingView = FragmentTopCustomersBinding(
                view as ConstraintLayout,
                back, emptyView, etTopCustomerSearch, ivCloseMessage, ivEmpty,
                llSuccessMessage, progressBar, recyclerView, shimmerViewContainerTerms, toolbar,
                toolbarTitle, tvAddTopCustomer, tvEmptyButton, tvEmptyTextOne, tvEmptyTextTwo,
                tvSuccessMsg, viewBottom, viewTopSearch
            )
            binding = bindingView
            return bindingView.root
        }
        // Reached only when a lookup failed, so the message names the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Clearing the search text makes the watcher publish the unfiltered list before a fresh
        // load is requested.
        binding?.etTopCustomerSearch?.setText("")
        viewModel.getAllTopCustomers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(CustomersViewModel::class.java)
        // Missing arguments raise IllegalStateException, which is caught and logged together with
        // any fromBundle failure, so the screen still opens with the default topCustomerArgs.
        try {
            arguments?.let {
                val safeArgs = TopCustomersFragmentArgs.fromBundle(it)
                val listItem = safeArgs.addedTopCustomerBody
                if (listItem != null) {
                    this.topCustomerArgs = listItem
                }
            } ?: throw IllegalStateException("Fragment " + this + " has null arguments")
        } catch (e: Exception) {
            Logger.logException(e)
        }

        binding?.back?.setOnClickListener(TopCustomersClickListener(this, 0))

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are not duplicated when the view is recreated.
        viewModel.loadingLive.observe(viewLifecycleOwner, TopCustomersObserver(this, 0))

        binding?.ivCloseMessage?.setOnClickListener(TopCustomersClickListener(this, 1))

        viewModel.allTopCustomers.observe(viewLifecycleOwner, TopCustomersObserver(this, 1))

        viewModel.uiState.observe(viewLifecycleOwner, TopCustomersObserver(this, 2))

        viewModel.isSubmitting.observe(viewLifecycleOwner, TopCustomersObserver(this, 3))

        binding?.tvAddTopCustomer?.setOnClickListener(TopCustomersClickListener(this, 2))

        binding?.tvEmptyButton?.setOnClickListener(TopCustomersClickListener(this, 3))

        // On success, the banner text is set at once and the banner appears 500 ms later on the
        // main thread; the safe call skips it if the view is gone by then. Otherwise the banner is
        // hidden and any non-null message is shown as a toast.
        if (topCustomerArgs.isSuccess) {
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                binding?.llSuccessMessage?.visible()
            }, 500)
            binding?.tvSuccessMsg?.text = topCustomerArgs.message
        } else {
            binding?.llSuccessMessage?.gone()
            topCustomerArgs.message?.let {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT)
                    .show()
            }
        }

        binding?.etTopCustomerSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Matching is a case-insensitive substring test on name against the full
            // allTopCustomerList. For example, "an" keeps "Andi" and "Susan". An empty string
            // restores the full list.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val searchString = s.toString()
                val listToDisplay: ArrayList<TermsOfPaymentCustomerSelected> = if (searchString.isEmpty()) {
                    viewModel.allTopCustomerList
                } else {
                    val filteredList = ArrayList<TermsOfPaymentCustomerSelected>()
                    for (customer in viewModel.allTopCustomerList) {
                        if (customer.name.lowercase().contains(searchString.lowercase())) {
                            filteredList.add(customer)
                        }
                    }
                    filteredList
                }
                viewModel.allTopCustomers.value = listToDisplay
            }
        })
    }

    /**
     * The first lambda runs when the dialog is confirmed and the second fills its fields. Both
     * read the row at position from the current allTopCustomers value.
     */
    override fun onDeleteCustomer(position: Int) {
        context?.let { ctx ->
            Utility().showPaymentLimitDialog(true, ctx, { inputField: AppCompatEditText, etMarkup: AppCompatEditText, dialog: AlertDialog, scMarkUp: MaterialCheckBox ->
                val data = inputField.text
                val etMarkData = etMarkup.text
                val customerSelected = viewModel.allTopCustomers.value?.get(position)

                // A blank markup field leaves the stored markup unchanged; non-numeric text makes
                // toFloat throw NumberFormatException.
                if (!etMarkData.toString().isBlank()) {
                    customerSelected?.topDetails?.markup = etMarkData.toString().toFloat()
                }
                // The credit text passes through removeDecimalPoint before toLong, which throws if
                // the result is not a whole number.
                customerSelected?.topDetails?.totalCredit = removeDecimalPoint("$data").toLong()
                // A checked box means FLAT with markup forced to 0. Unchecked means PERCENTAGE and
                // keeps whatever markup was set above.
                customerSelected?.topDetails?.markupType = if (scMarkUp.isChecked) FeeType.FLAT.name else FeeType.PERCENTAGE.name
                if (scMarkUp.isChecked) customerSelected?.topDetails?.markup = 0F

                // The list is cut down to the edited customer alone, and that same list instance
                // is then published to topCustomers. If allTopCustomers has no value, topCustomers
                // is set to null.
                if (customerSelected != null) {
                    viewModel.allTopCustomers.value?.clear()
                    viewModel.allTopCustomers.value?.add(customerSelected)
                }
                viewModel.topCustomers.value = viewModel.allTopCustomers.value
                val customersSelectedLocalSting = scMarkUp.isChecked
                val customersSelectedLocalSttt = removeDecimalPoint("$data").toLong()
                val eventParams = AnalyticsTracker2.EventParams()
                // A JSONException while building the parameters is only logged, and the event is
                // still sent with the parameters put so far.
                try {
                    eventParams.put("section", "payment_settings")
                    eventParams.put("is_nominal_price", customersSelectedLocalSting)
                    eventParams.put("default_transaction_limit", customersSelectedLocalSttt)
                    eventParams.put("is_first_time_activation", "no")
                } catch (e: JSONException) {
                    Logger.logException(e)
                }
                AnalyticsTracker2.instance.logEvent("top_settings_next_clicked", eventParams)
                // The refresh is requested before the dialog is dismissed.
                viewModel.refreshCustomers(showLoader = true)
                dialog.dismiss()
            })
            { inputField: AppCompatEditText, etMarkup: AppCompatEditText, scMarkUp: MaterialCheckBox ->
                inputField.setText(viewModel.allTopCustomers.value?.get(position)?.topDetails?.totalCredit?.toString())
                etMarkup.setText(
                    viewModel.allTopCustomers.value?.get(position)?.topDetails?.markup.toString()
                )
                // The box starts checked only when the stored markupType equals FeeType.FLAT.name
                // exactly; a null type leaves it unchecked.
                scMarkUp.isChecked = viewModel.allTopCustomers.value?.get(
                    position
                )?.topDetails?.markupType.equals(
                    FeeType.FLAT.name
                )
            }
        }
    }

    /**
     * Shows the dialog_delete_top_customers layout as a cancelable dialog. Its buttons are looked
     * up after setContentView and show(), so a missing id fails here with a null view.
     */
    override fun onEditLimit(position: Int) {
        context?.let { ctx ->
            val updateDialog = DialogFactory.createDialog(ctx, 1)
            updateDialog.window?.let { WindowColorUtil.setWindowBackgroundColor(0, it) }
            updateDialog.setContentView(R.layout.dialog_delete_top_customers)
            updateDialog.setCancelable(true)
            updateDialog.show()
            val tvCancel = updateDialog.findViewById<AppCompatTextView>(R.id.btnCancel)
            tvCancel.setOnClickListener(DialogDismissListener(updateDialog, 17))
            val tvYes = updateDialog.findViewById<AppCompatTextView>(R.id.btnYesDelete)
            // The confirm button gets this fragment, the row position and the dialog, so the
            // handler can act on that row and close the dialog.
            tvYes.setOnClickListener(ItemActionClickListener(this, position, updateDialog))
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}

/*
 * Shows a full-height bottom sheet where the user picks order-status, delivery-type,
 * transaction-type and start/end date filters, and writes them into an activity-scoped
 * OrderViewModel. LiveData values flow in through observers into the five nullable fields, and
 * setupFilters and updateDateLabels then mirror those fields onto the radio buttons, the switch
 * and the date labels. User edits go back into the fields through change listeners and a
 * date-picker callback. Only the apply button copies the choices into the view model, and then it
 * dismisses the sheet. The hand-built binding lives from onCreateView to onDestroyView, so later
 * UI access goes through null-safe calls.
 */
package app.orders

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.tokoko.and.R
import com.seldeno.android.models.DeliveryTypes
import com.seldeno.android.models.OrderStatusApi
import com.seldeno.android.models.OrderTransactionTypes
import app.ui.binding.ContentBinding
import app.ui.binding.FilterBinding
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class OrderFilterFragment : BottomSheetDialogFragment() {
    /**
     * Assigned in onViewCreated from the activity's ViewModelProvider, so it is the same instance
     * that other fragments of that activity get; reading it earlier throws.
     */
    lateinit var viewModel: OrderViewModel

    /**
     * Working copies of the filter choices: null means "all" for status and delivery, and the two
     * dates are epoch milliseconds.
     */
    @JvmField var orderStatus: String? = null
    @JvmField var deliveryType: String? = null
    @JvmField var transactionType: String? = null
    @JvmField var startDate: Long? = null
    @JvmField var endDate: Long? = null
    @JvmField var binding: FilterBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as BottomSheetDialog).behavior.apply {
            skipCollapsed = true
            isDraggable = false
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_order_filters, container, false)
        // Every view is looked up with requireChild, so a layout that lacks any listed ID throws
        // at inflation rather than failing later on a click.
        binding = FilterBinding(
            root = view as ConstraintLayout,
            applyFilterTv = view.requireChild(R.id.apply_filter),
            applyFilterContainer = view.requireChild(R.id.apply_filter_container),
            closeButton = view.requireChild(R.id.close_button),
            dateFilterTitle = view.requireChild(R.id.date_filter_title),
            deliveryFiltersContainer = view.requireChild(R.id.delivery_filters_container),
            deliveryTitle = view.requireChild(R.id.delivery_method_filter_title),
            filterCancelled = view.requireChild(R.id.filter_cancelled),
            filterDelivery = view.requireChild(R.id.filter_delivery),
            filterDeliveryAll = view.requireChild(R.id.filter_delivery_all),
            filterFinished = view.requireChild(R.id.filter_finished),
            filterNewOrders = view.requireChild(R.id.filter_new_orders),
            filterPickup = view.requireChild(R.id.filter_pickup),
            filterSent = view.requireChild(R.id.filter_sent),
            filterStatusAll = view.requireChild(R.id.filter_status_all),
            filterTitle = view.requireChild(R.id.order_filter_dialog_title),
            statusTitle = view.requireChild(R.id.order_status_filter_title),
            resetFilters = view.requireChild(R.id.reset_filters),
            startEndDateFilters = view.requireChild<View>(R.id.start_end_date_filters).let {
                // The nested date-range layout gets its own binding, and its children are looked
                // up inside that sub-view.
                ContentBinding(
                    root = it as ConstraintLayout,
                    dateRangeDash = it.requireChild(R.id.date_range_dash),
                    endDateContainer = it.requireChild(R.id.end_date_container),
                    endDateIcon = it.requireChild(R.id.end_date_icon),
                    endDatePicker = it.requireChild(R.id.end_date_picker),
                    endDateTitle = it.requireChild(R.id.end_date_title),
                    guide50v = it.requireChild(R.id.guide_50v),
                    startDateContainer = it.requireChild(R.id.start_date_container),
                    startDateIcon = it.requireChild(R.id.start_date_icon),
                    startDatePicker = it.requireChild(R.id.start_date_picker),
                    startDateTitle = it.requireChild(R.id.start_date_title)
                )
            },
            statusFiltersContainer = view.requireChild(R.id.status_filters_container),
            switchOrderTransactionType = view.requireChild(R.id.switchOrderTransactionType),
            viewEnd = view.requireChild(R.id.viewEnd)
        )
        return view
    }

    // Looks up a view the layout must contain, failing the same way generated view bindings do
    private fun <T : View> View.requireChild(id: Int): T =
        findViewById<T>(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view; the observers are tied to
        // viewLifecycleOwner, and the other accesses use ?. so they do nothing once the binding is
        // null.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = requireActivity().run {
            ViewModelProvider(this).get(OrderViewModel::class.java)
        }

        // Each observer copies the current view-model value into its field and redraws;
        // searchQuery carries the delivery type, dateFilter the transaction type, and minPrice and
        // maxPrice the start and end dates.
        val order_status = viewModel.statusFilter
        order_status.observe(viewLifecycleOwner) {
            orderStatus = order_status.value
            setupFilters()
        }

        val order_type = viewModel.searchQuery
        order_type.observe(viewLifecycleOwner) {
            deliveryType = order_type.value
            setupFilters()
        }

        val order_tx_type = viewModel.dateFilter
        order_tx_type.observe(viewLifecycleOwner){
            transactionType = order_tx_type.value
            setupFilters()
        }
        val start_date = viewModel.minPrice
        start_date.observe(viewLifecycleOwner) {
            startDate = start_date.value
            updateDateLabels()
        }
        val end_date = viewModel.maxPrice
        end_date.observe(viewLifecycleOwner) {
            endDate = end_date.value
            updateDateLabels()
        }

        binding?.apply {
            applyFilterTv.setOnClickListener {

                // Status is read from the radio buttons directly, not from orderStatus; "all"
                // takes precedence, and with no button checked the result is also null.
                val order_status = if(filterStatusAll.isChecked){
                    null
                } else {
                    when{
                        filterNewOrders.isChecked -> OrderStatusApi.NEW_ORDERS.name
                        filterSent.isChecked -> OrderStatusApi.SENT_ORDERS.name
                        filterCancelled.isChecked -> OrderStatusApi.CANCELED_ORDERS.name
                        filterFinished.isChecked -> OrderStatusApi.FINISHED_ORDERS.name
                        else -> null
                    }
                }

                val delivery_method = if(filterDeliveryAll.isChecked) {
                    null
                } else {
                    when{
                        filterPickup.isChecked -> DeliveryTypes.PICK_UP.name
                        filterDelivery.isChecked -> DeliveryTypes.DELIVERY.name
                        else -> null
                    }
                }

                // Dates and the transaction type come from the fields, which the picker callback
                // and the switch listener keep current; setting these values also fires this
                // fragment's own observers before dismiss.
                viewModel.minPrice.value = startDate
                viewModel.maxPrice.value = endDate
                viewModel.statusFilter.value = order_status
                viewModel.searchQuery.value = delivery_method
                viewModel.dateFilter.value = transactionType

                dismiss()
            }

            // Reset clears the dates, status and delivery type, but it sets the transaction type
            // to POS rather than null.
            resetFilters.setOnClickListener {
                viewModel.minPrice.value = null
                viewModel.maxPrice.value = null
                viewModel.statusFilter.value = null
                viewModel.searchQuery.value = null
                viewModel.dateFilter.value = OrderTransactionTypes.POS.name

                this@OrderFilterFragment.dismiss()
            }

            closeButton.setOnClickListener {
                this@OrderFilterFragment.dismiss()
            }

            // Keeps orderStatus in step with the radio group, including when setupFilters checks a
            // button from code; an unknown ID gives null.
            statusFiltersContainer.setOnCheckedChangeListener { group, checkedId ->
                orderStatus = when (checkedId) {
                    R.id.filter_new_orders -> OrderStatusApi.NEW_ORDERS.name
                    R.id.filter_sent -> OrderStatusApi.SENT_ORDERS.name
                    R.id.filter_finished -> OrderStatusApi.FINISHED_ORDERS.name
                    R.id.filter_cancelled -> OrderStatusApi.CANCELED_ORDERS.name
                    R.id.filter_status_all -> null
                    else -> null
                }
            }

            deliveryFiltersContainer.setOnCheckedChangeListener { group, checkedId ->
                deliveryType = when (checkedId) {
                    R.id.filter_pickup -> DeliveryTypes.PICK_UP.name
                    R.id.filter_delivery -> DeliveryTypes.DELIVERY.name
                    R.id.filter_delivery_all -> null
                    else -> null
                }
            }

            // Checked means POS and unchecked means BUYERWEB; the listener fires only when
            // isChecked actually changes.
            switchOrderTransactionType.setOnCheckedChangeListener { compoundButton: CompoundButton, b: Boolean ->
                transactionType = if(b) OrderTransactionTypes.POS.name else OrderTransactionTypes.BUYERWEB.name
            }

            // Both date rows open the same picker; the type string tells showDatePicker and the
            // callback which bound to preselect and update.
            startEndDateFilters.startDateContainer.setOnClickListener {
                showDatePicker("Wybierz datę", "start_date")
            }
            startEndDateFilters.endDateContainer.setOnClickListener {
                showDatePicker("Wybierz datę", "end_date")
            }
        }
    }

    private fun setupFilters(){
        // Maps the fields back onto the views; an unrecognised string matches no branch and leaves
        // the previous button checked. Checking a button fires the group listener above, which
        // writes the same value back.
        when(orderStatus) {
            OrderStatusApi.NEW_ORDERS.name -> binding?.filterNewOrders?.isChecked = true
            OrderStatusApi.SENT_ORDERS.name -> binding?.filterSent?.isChecked = true
            OrderStatusApi.FINISHED_ORDERS.name -> binding?.filterFinished?.isChecked = true
            OrderStatusApi.CANCELED_ORDERS.name -> binding?.filterCancelled?.isChecked = true
            null -> binding?.filterStatusAll?.isChecked = true
        }
        when(deliveryType) {
            DeliveryTypes.DELIVERY.name -> binding?.filterDelivery?.isChecked = true
            DeliveryTypes.PICK_UP.name -> binding?.filterPickup?.isChecked = true
            null -> binding?.filterDeliveryAll?.isChecked = true
        }
        when(transactionType) {
            OrderTransactionTypes.POS.name -> {
                binding?.switchOrderTransactionType?.isChecked = true
            }
            OrderTransactionTypes.BUYERWEB.name -> {
                binding?.switchOrderTransactionType?.isChecked = false
            }
            // A null transaction type shows the switch as off; if the switch was on, turning it
            // off fires its listener, which sets transactionType to BUYERWEB.
            null -> binding?.switchOrderTransactionType?.isChecked = false
        }
        updateDateLabels()
    }

    private fun showDatePicker(title: String, type: String){
        val builder = MaterialDatePicker.Builder.datePicker().apply {
            setTitleText(title)
            setTheme(R.style.ThemeOverlay_App_DatePicker)
            when (type) {
                "start_date" -> {
                    // The stored value is shifted by the device's raw UTC offset before it is
                    // preselected; for example, at UTC+1 a start of 1,700,000,000,000 becomes
                    // 1,700,003,600,000.
                    startDate?.let { setSelection(it+TimeZone.getDefault().rawOffset) }
                }
                "end_date" -> {
                    endDate?.let { setSelection(it+TimeZone.getDefault().rawOffset) }
                }
            }
        }

        val datePicker = builder.build().apply {
            // The callback gets the type and this fragment, so the chosen date can be sent back to
            // the matching field.
            addOnPositiveButtonClickListener(OrderDatePickerCallback(type, this@OrderFilterFragment))
        }
        // Shown on the activity's fragment manager, so the picker is not a child of this sheet.
        datePicker.show(requireActivity().supportFragmentManager, "date_picker")

    }

    /**
     * Formats each non-null date as day-month-year in the default time zone; a null date leaves
     * whatever text the label already shows.
     */
    fun updateDateLabels(){
        val formatter = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        startDate?.let {
            binding?.startEndDateFilters?.startDatePicker?.text = formatter.format(it)
        }
        endDate?.let {
            binding?.startEndDateFilters?.endDatePicker?.text = formatter.format(it)
        }

    }


    companion object {
        const val UNSET = 0
    }
}

/*
 * A bottom sheet that records a payment against an invoice: it takes a payment method, a payment
 * date and an amount, and hands them to onConfirm. Invoice totals arrive through the fragment
 * arguments in onCreate, and onViewCreated turns them into a starting amount and an already-paid
 * figure. Each input pushes its text into its own MutableStateFlow. Two combined flows derive
 * button enablement and the remaining balance, and the fragment's lifecycleScope collects them.
 * The date is held twice: as display text in etPaymentDate, and as a formatted string paired with
 * epoch milliseconds in dueDate, which is what onConfirm receives.
 */
package invoice.bottomsheet

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.tokoko.and.R
import databinding.InvoiceAddPaymentBottomsheetBinding
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import com.seldeno.android.utils.stripCurrencyFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * onConfirm receives the method label, the payment date as (dd MMM yyyy HH:mm:ss text, epoch
 * millis) and the amount in whole units; the default lambda ignores all three.
 */
class InvoiceAddPaymentBottomSheet(val onConfirm: (methodId: String, paymentDate:Pair<String,Long>, amount:Long) -> Unit = { _, _, _ -> }) : BottomSheetDialogFragment(),
    AdapterView.OnItemSelectedListener {

    // Set in onCreateView; every later use goes through ?. so each view access is skipped while it
    // is null.
    private var binding : InvoiceAddPaymentBottomsheetBinding? = null
    private var selectedMethod : String?=null
    private var totalPrice : Long ?= null
    private var partialPricePaid : Long ?=null
    private var invoiceCreatedDate : Long ?=null
    // The amount currently entered; when it is 0 it is replaced by the unpaid balance in
    // onViewCreated, and the amount watcher keeps it in step with the field.
    private var partialPriceSelected : Long ?=null
    private var dueDate : Pair<String,Long>? = null

    private val paymentMethods = arrayOf(
       "Tunai",
        "Transfer Bank",
        "E-Wallet",
       "QRIS",
        "EDC"
    ).toCollection(ArrayList())

    private val methodFlow: MutableStateFlow<String> = MutableStateFlow("")
    private val paymentDateFlow: MutableStateFlow<String> = MutableStateFlow("")
    private val amountFlow: MutableStateFlow<String> = MutableStateFlow("0")
    private val totalFlow:MutableStateFlow<String> = MutableStateFlow("0")
    private val paidFlow:MutableStateFlow<Long> = MutableStateFlow(0L)
    // Recomputed whenever any of the five inputs emits. Example: total 1000000, paid 300000 and
    // amount 700000 give 1000000, which does not exceed the total, so the result is true; an
    // amount of 800000 or 0 gives false.
    private val validFlow = combine(methodFlow,paymentDateFlow,amountFlow,totalFlow,paidFlow){ method, date, amount, total, paidAmount->
        val validMethod = !method.isBlank()&&paymentMethods.contains(method)
        val validDate = !date.isBlank()
        // check if partialamount not exceed total price
        val exceedTotal = amount.toLong() + paidAmount > total.stripCurrencyFormat().toLong()
        // check if partial amount not zero
        val underZero = amount.toLong() <= 0L

        //check if every condition valid
        validMethod && validDate && !(exceedTotal || underZero)
    }
    // Example: total 1000000, amount 700000, paid 300000 gives 0; an amount of 800000 gives
    // -100000.
    private val remainingFlow = combine(amountFlow,totalFlow,paidFlow){ amount,total,paid->
        total.stripCurrencyFormat().toLong()-(amount.stripCurrencyFormat().toLong()+paid)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as com.google.android.material.bottomsheet.BottomSheetDialog
        dialog.behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        dialog.window?.setWindowAnimations(R.style.BottomSheetBounceAnimation)
        return dialog
    }



    // The timestamp is a date at UTC midnight. The current local time of day is formatted and
    // parsed back, which yields its millis on the epoch day, and that is added to the timestamp.
    // In UTC+7 at 14:30 the parse gives 7.5 hours, so the sum is 07:30 UTC on that date, which
    // displays as 14:30 local.
    private fun updatePaymentDate(timestamp: Long) {
        val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale("id", "ID"))
        val dueDateFormat = SimpleDateFormat("HH:mm:ss", Locale("id", "ID"))
        val currentDate = dueDateFormat.parse(dueDateFormat.format(Date()))?.time
        val dueDateLong = currentDate?.plus(timestamp) ?: timestamp
        val dueDate = SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale("id", "ID"))
        val paidAt = dueDate.format(Date(dueDateLong))
        val date = dateFormat.format(Date(dueDateLong))
        // The local val dueDate shadows the field, so the qualified receiver is needed to store
        // the pair.
        this@InvoiceAddPaymentBottomSheet.dueDate = paidAt to dueDateLong
        binding?.etPaymentDate?.setText(date)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyleRounded)
        this@InvoiceAddPaymentBottomSheet.arguments?.let {
            // Bundle.getLong returns 0 for a missing key, so absent arguments read as zero rather
            // than null.
            totalPrice = it.getLong("TOTAL_PRICE")
            partialPricePaid = it.getLong("PARTIAL_PRICE_PAID")
            invoiceCreatedDate = it.getLong("INVOICE_CREATED_DATE")
            partialPriceSelected = it.getLong("PARTIAL_PRICE_SELECTED")
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return InvoiceAddPaymentBottomsheetBinding.inflate(inflater,container,false).also { binding = it }.root
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        selectedMethod = parent?.getItemAtPosition(position).toString()
        // Feeds the validity check, which also requires the label to be in paymentMethods.
        methodFlow.value = selectedMethod ?: ""

    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.ivCloseDialog?.setOnClickListener {
            dismiss()
        }

        if (partialPriceSelected==0L){
            paidFlow.value = partialPricePaid ?: 0L
        }else {
            // Example: paid 300000 with 100000 selected counts 200000 as already paid, so the
            // selected amount is not counted twice against the total.
            paidFlow.value = (partialPricePaid ?: 0L) - (partialPriceSelected ?: 0L)
        }

        val payMethods = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.payment_methods,
            android.R.layout.simple_spinner_item
        ).also { adapter ->
            // Specify the layout to use when the list of choices appears.
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        binding?.spinner?.adapter = payMethods
        binding?.spinner?.onItemSelectedListener = this

        binding?.etPaymentDate?.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                // Every text change in the date field, including the programmatic setText calls
                // below, reaches the validity check through this flow.
                paymentDateFlow.value = s.toString()

            }


        })
        if (partialPriceSelected == 0L) {
            // Example: total 1000000 and paid 300000 prefill 700000.
            partialPriceSelected = totalPrice?.minus(partialPricePaid ?: 0L)
        }
        amountFlow.value = partialPriceSelected.toString().stripCurrencyFormat()

        binding?.tvTotalPrice?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                if (!s.toString().isBlank()) {
                    val amount = s.toString().stripCurrencyFormat()
                    amountFlow.value = amount
                    // setText would fire this watcher again, so it is detached while the formatted
                    // text is written and reattached afterwards. The selection is moved to the end
                    // so typing continues after the last digit.
                    binding?.tvTotalPrice?.removeTextChangedListener(this)
                    partialPriceSelected = amount.toLong()
                    val formatPrice = amount.toLong().formatRupiah(false)
                    binding?.tvTotalPrice?.setText(formatPrice)
                    binding?.tvTotalPrice?.let { it.setSelection(it.text.toString().length) }
                    binding?.tvTotalPrice?.addTextChangedListener(this)
                }else{
                    // An empty field counts as zero, which the validity check rejects.
                    partialPriceSelected = 0L
                    amountFlow.value = "0"
                }
            }
        })
        // This setText passes through the watcher above, which formats the prefilled amount and
        // updates amountFlow.
        binding?.tvTotalPrice?.setText(partialPriceSelected.toString().stripCurrencyFormat())


        // The total is kept in its formatted form; both combined flows strip the formatting before
        // comparing.
        totalFlow.value = totalPrice?.formatRupiah(false).toString()
        // Today as the date picker gives a day: its date at midnight UTC.
        updatePaymentDate(MaterialDatePicker.todayInUtcMilliseconds())
        binding?.etPaymentDate?.setOnClickListener {
            val myCalendar: Calendar = Calendar.getInstance()
            var year: Int = myCalendar.get(Calendar.YEAR)
            var month: Int = myCalendar.get(Calendar.MONTH)
            var day: Int = myCalendar.get(Calendar.DAY_OF_MONTH)

            // The picker opens on the date already in the field; if the field is empty, it opens
            // on today.
            if (!binding?.etPaymentDate?.text.isNullOrEmpty()) {
                // has selected an early date. so, show it as selected date
                val sdf: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy", Locale("id", "ID"))
                sdf.parse(binding?.etPaymentDate?.text.toString()).let { date ->
                    val cal = Calendar.getInstance().apply {
                        time = date
                    }
                    year = cal.get(Calendar.YEAR)
                    month = cal.get(Calendar.MONTH)
                    day = cal.get(Calendar.DAY_OF_MONTH)
                }
            }

            val datePickerDialog = DatePickerDialog(
                requireActivity(),
                { _, year, monthOfYear, dayOfMonth ->
                    val selectedDate = Calendar.getInstance()
                    // Only year, month and day are replaced, so the current time of day from
                    // Calendar.getInstance() stays in the stored timestamp.
                    selectedDate.set(year, monthOfYear, dayOfMonth)

                        val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale("id", "ID")).apply {
                            timeZone = TimeZone.getDefault()
                        }.let {
                            it.format(selectedDate.timeInMillis)
                        }

                        SimpleDateFormat("dd MMM yyyy HH:mm:ss").apply {
                            timeZone = TimeZone.getDefault()
                        }.let {
                            it.format(selectedDate.timeInMillis)
                        }.let {
                            this@InvoiceAddPaymentBottomSheet.dueDate = it to selectedDate.timeInMillis
                        }
                        // Updating the text also refreshes paymentDateFlow through the watcher.
                        binding?.etPaymentDate?.setText(dateFormat)
                },
                year,
                month,
                day
            )

            // Dates after the present moment cannot be picked.
            datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
            datePickerDialog.show()

        }

        lifecycleScope.launch {
            // The button is enabled only while every check in validFlow passes.
            validFlow.collect{validate->
                binding?.btnAddPayment?.isEnabled = validate
            }
        }

        lifecycleScope.launch {
            remainingFlow.collectLatest{remaining->
                // show error if the amount > totalPrice
                if (remaining>=0){
                    binding?.tvRemainingPaidTitle?.gone()
                    // When the balance goes negative, the amount label keeps its last non-negative
                    // value.
                    binding?.tvRemainingPaidAmount?.text = remaining.formatRupiah(true)

                }else{
                    binding?.tvRemainingPaidTitle?.show()
                }

            }
        }
        binding?.btnAddPayment?.setOnClickListener {
            // dueDate is always set before this click can happen, because updatePaymentDate runs
            // during onViewCreated; each later pick replaces it. The amount sent is the last value
            // the amount watcher stored.
            onConfirm(selectedMethod ?: "",dueDate!!,partialPriceSelected ?: 0L)
            dismiss()
        }
    }

}

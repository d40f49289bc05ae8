/*
 * Binds paged invoice records into list rows that show a title, billing date, party name, amount
 * and a colored payment status. PagingDataAdapter supplies records through getItem, diffCallback
 * decides which rows change, and onBindViewHolder maps each record's fields onto the inflated row
 * binding. Tapping a row hands the adapter and the invoice to InvoiceActionClickListener.
 */
package app.invoice.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tokoko.and.R
import databinding.LayoutInvoiceItemBinding
import com.seldeno.android.ui.invoice.model.InvoiceListItem
import com.seldeno.android.ui.invoice.model.SpendingType
import com.seldeno.android.ui.invoice.viewmodel.InvoiceStatus
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.formatShortIndonesianDate
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.normalizeScientificNumber
import com.seldeno.android.utils.show
import com.seldeno.android.utils.takeBeforeDot
import androidx.paging.PagingDataAdapter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Rows are submitted through PagingDataAdapter with diffCallback, so updates are diffed rather
 * than redrawn in full.
 */
class InvoiceListAdapter(
    val context: Context,
    val listener: ActionListener,
) :
    PagingDataAdapter<InvoiceListItem, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Identity is by id, so an updated record rebinds its existing row; contents are compared with
     * ==, so any differing field triggers a rebind.
     */
    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<InvoiceListItem>() {
            override fun areItemsTheSame(
                oldItem: InvoiceListItem,
                newItem: InvoiceListItem
            ) = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: InvoiceListItem,
                newItem: InvoiceListItem
            ) = oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with((holder as InvoiceViewHolder).binding) {
            // getItem can return null for a placeholder, in which case the row is left as it was.
            val invoice = getItem(position) ?: return
            // Payable invoices show a category label instead of a reference number: EXPENSE gives
            // the expense text, while any other or missing category gives the purchase text.
            tvInvoiceCode.text = if (invoice.invoicePayable) {

                val type = invoice.invoicePayableCategory ?: ""
                context.run {
                    if (type == SpendingType.EXPENSE.name) getString(R.string.expense)
                    else getString(R.string.purchase)
                }
            }

            else {

                invoice.referenceNumber
            }
            tvInvoiceDate.text = invoice.billingDate?.formatShortIndonesianDate()
            // Payable invoices name the vendor; all others name the customer.
            tvInvoiceName.text = if (invoice.invoicePayable) invoice.vendorName
            else invoice.customerName
            // totalCost goes through its string form, normalizeScientificNumber and takeBeforeDot
            // before toLong, which throws NumberFormatException if what remains is not a whole
            // number.
            tvInvoiceAmount.text =
                formatRupiah(normalizeScientificNumber(invoice.totalCost.toString())
                    .takeBeforeDot().toLong(), false)
            root.setOnClickListener(InvoiceActionClickListener(this@InvoiceListAdapter,
                invoice))


            /** Status Handling*/
            when (invoice.status) {
                // Status strings are matched against enum names; a status matching no branch
                // leaves the status views as a previously bound row set them, since holders are
                // recycled.
                InvoiceStatus.PAID.name -> {
                    invoiceStatus.background = ContextCompat.getDrawable(context, R.color.green)
                    // A payment type of DIGITAL, compared case-insensitively, adds a fixed suffix
                    // after the paid label.
                    tvInvoiceStatus.text =
                        if (invoice.paymentType.equals("DIGITAL", true))
                            "${context.getString(R.string.paid_label_all_caps)} - StorePay" else
                            context.getString(R.string.paid_label_all_caps)
                    tvInvoiceDueDate.gone()
                    tvInvoiceStatus.setTextColor(ContextCompat.getColor(context, R.color.green))
                }

                InvoiceStatus.DRAFT.name -> {
                    invoiceStatus.background = ContextCompat.getDrawable(context, R.color.black60)
                    tvInvoiceStatus.text = context.getString(R.string.not_yet_saved)
                    tvInvoiceDueDate.gone()
                    tvInvoiceStatus.setTextColor(ContextCompat.getColor(context, R.color.black60))
                }

                InvoiceStatus.UNPAID.name, InvoiceStatus.PARTIALLY_PAID.name -> {
                    invoiceStatus.background = ContextCompat.getDrawable(context, R.color.invoice_unpaid)
                    tvInvoiceStatus.text = context.getString(R.string.jatuh_tempo)
                    // A missing or malformed due date counts as not overdue
                    val dueDate = try {
                        // Parsing yields midnight at the start of the due day; an empty or
                        // malformed string throws ParseException and becomes null.
                        SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                            .parse(invoice.dueDate ?: "")?.time
                    } catch (e: ParseException) {
                        null
                    }
                    // Overdue invoices are shown in red
                    if (System.currentTimeMillis() - (dueDate ?: System.currentTimeMillis()) <= 0L) {
                        // Reached when now is at or before the due date's midnight, or when
                        // dueDate is null and the difference is exactly 0. An invoice due today is
                        // already past its midnight, so it takes the red branch.
                        tvInvoiceStatus.setTextColor(ContextCompat.getColor(context, R.color.textGrey))
                        tvInvoiceDueDate.setTextColor(ContextCompat.getColor(context, R.color.textGrey))

                    } else {
                        tvInvoiceStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
                        tvInvoiceDueDate.setTextColor(ContextCompat.getColor(context, R.color.red))

                    }
                    // Shown again here because the other statuses hide it, and a recycled holder
                    // may arrive hidden.
                    tvInvoiceDueDate.show()
                    tvInvoiceDueDate.text =
                        invoice.dueDate?.formatShortIndonesianDate()
                }

                InvoiceStatus.CANCELLED.name -> {
                    invoiceStatus.background = ContextCompat.getDrawable(context, R.color.red)
                    tvInvoiceStatus.text = context.getString(R.string.cancel)
                    tvInvoiceDueDate.gone()
                    tvInvoiceStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
                }
            }
        }
    }

    /**
     * Every row uses the same binding regardless of viewType.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding = LayoutInvoiceItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return InvoiceViewHolder(binding)
    }

    inner class InvoiceViewHolder(val binding: LayoutInvoiceItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Callback taking an action string and an optional argument; onBindViewHolder does not call it
     * directly.
     */
    interface ActionListener {
        fun onActionSelected(action: String, argument: String?)
    }
}

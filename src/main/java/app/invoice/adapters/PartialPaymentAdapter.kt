/*
 * Lists the partial payments received against an invoice, one row per payment with its sequence
 * number, received date, payment method label and amount. The owner supplies rows through
 * setPartialPayments and receives delete and edit taps through the two constructor callbacks.
 * onCreateViewHolder looks up each required child of the row layout and packs them into the shared
 * StateLayoutBinding. onBindViewHolder reads them back through the private extension properties at
 * the end of the file. The invoice status string fixed at construction decides whether the delete
 * and edit icons are visible.
 */
package app.invoice.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.tokoko.and.R
import com.seldeno.android.ui.invoice.model.PartialPaymentItems
import com.seldeno.android.ui.invoice.viewmodel.InvoiceStatus
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import logging.Logger
import app.ui.binding.StateLayoutBinding
import androidx.viewbinding.ViewBindings

class PartialPaymentAdapter(
    private val invoiceStatus: String,
    private var onAmountChanged: (String?, Long?) -> Unit,
    private var onPaymentEdit: (String?, PartialPaymentItems) -> Unit
) : RecyclerView.Adapter<PartialPaymentAdapter.PartialPaymentViewHolder>() {

    /**
     * Replaced as a whole by setPartialPayments; it starts empty, so getItemCount is 0 before any
     * data arrives.
     */
    private var partialPayments: ArrayList<PartialPaymentItems> = arrayListOf()

    /**
     * Keeps a reference to the caller's list, not a copy, so later changes to that list appear
     * only after another notify call. Every row is redrawn, because notifyDataSetChanged carries
     * no diff.
     */
    fun setPartialPayments(partialPayments: ArrayList<PartialPaymentItems>) {
        this.partialPayments = partialPayments
        notifyDataSetChanged()
    }

    inner class PartialPaymentViewHolder(val binding: StateLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return partialPayments.size
    }

    override fun onBindViewHolder(holder: PartialPaymentViewHolder, position: Int) {
        val item = partialPayments[position]

        // Numbering is 1-based from the holder's absolute position, so the first row reads #1 and
        // the fifth reads #5.
        holder.binding.tvPaymentNumber.text = "#${holder.absoluteAdapterPosition + 1}"

        // A null receivedAt leaves the text null. Otherwise the server's zone-less timestamp is
        // reparsed and shown as the day, the full Indonesian month name and the year.
        holder.binding.tvPaymentDate.text = item.receivedAt?.let {
            val serverTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
            val dateFormat = SimpleDateFormat("dd MMMM yyyy", Locale("id", "ID"))
            var formattedDate: String?

            try {
                val serverTime = serverTimeFormat.parse(it)
                formattedDate = dateFormat.format(serverTime)
            } catch (e: ParseException) {
                Logger.log("ParseException in dateFormatter %s", e.message)
                formattedDate = ""
            }

            formattedDate
        }

        // Known method codes map to display labels and any other code is shown as received; a null
        // method leaves the text null.
        holder.binding.tvPaymentMethod.text =
            item.method?.let {
                when (it) {
                    "CASH" -> "Tunai"
                    "CARD" -> "StorePay"
                    "BANK TRANSFER" -> "Transfer Bank"
                    "EMONEY" -> "E-Wallet"
                    else -> it
                }
            }

        holder.binding.tvAmount.text = item.amount?.formatRupiah(true)

        // The delete and edit icons appear only while the status string equals the enum constant's
        // name exactly; any other string, including one in different case, hides them.
        if (invoiceStatus == InvoiceStatus.PARTIALLY_PAID.name) {
            holder.binding.ivPaymentMethodDelete.show()
            holder.binding.ivPaymentMethodEdit.show()
        } else {
            holder.binding.ivPaymentMethodDelete.gone()
            holder.binding.ivPaymentMethodEdit.gone()
        }

        // The listeners are attached even when the icons are hidden. Each bind replaces the
        // previous listeners, so a recycled holder reports the item it now shows.
        holder.binding.ivPaymentMethodDelete.setOnClickListener {
            onAmountChanged(item.id, item.amount)
        }

        holder.binding.ivPaymentMethodEdit.setOnClickListener {
            onPaymentEdit(item.id, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartialPaymentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_payment_history_items, parent, false)
        // missingId always names the view looked up last, so when a lookup returns null the
        // exception below reports exactly that view.
        var missingId = R.id.divider
        // Lookups run in a fixed order and stop at the first missing view; all eight children must
        // be present for a holder to be built.
        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
        if (divider != null) {
            missingId = R.id.ivPaymentMethodDelete
            val ivPaymentMethodDelete =
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivPaymentMethodDelete)
            if (ivPaymentMethodDelete != null) {
                missingId = R.id.ivPaymentMethodEdit
                val ivPaymentMethodEdit =
                    ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivPaymentMethodEdit)
                if (ivPaymentMethodEdit != null) {
                    missingId = R.id.tvAmount
                    val tvAmount = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvAmount)
                    if (tvAmount != null) {
                        missingId = R.id.tvPaymentDate
                        val tvPaymentDate =
                            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvPaymentDate)
                        if (tvPaymentDate != null) {
                            missingId = R.id.tvPaymentMethod
                            val tvPaymentMethod =
                                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvPaymentMethod)
                            if (tvPaymentMethod != null) {
                                missingId = R.id.tvPaymentNumber
                                val tvPaymentNumber =
                                    ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvPaymentNumber)
                                if (tvPaymentNumber != null) {
                                    missingId = R.id.viewDot
                                    val viewDot = ViewBindings.findChildViewById<View>(view, R.id.viewDot)
                                    if (viewDot != null) {
                                        // The root must be a ConstraintLayout, or the cast throws
                                        // ClassCastException. The argument order fixes which
                                        // binding slot holds which view, and the extension
                                        // properties below depend on that order.
                                        return PartialPaymentViewHolder(
                                            StateLayoutBinding(
                                                view as ConstraintLayout,
                                                divider,
                                                ivPaymentMethodDelete,
                                                ivPaymentMethodEdit,
                                                tvAmount,
                                                tvPaymentDate,
                                                tvPaymentMethod,
                                                tvPaymentNumber,
                                                viewDot
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; the message carries the full
        // resource name of that view.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}

// The row's views in the shared binding, as onCreateViewHolder hands them to StateLayoutBinding.
private val StateLayoutBinding.tvPaymentNumber get() = endView as AppCompatTextView
private val StateLayoutBinding.tvPaymentDate get() = subtitleView as AppCompatTextView
private val StateLayoutBinding.tvPaymentMethod get() = startView as AppCompatTextView
private val StateLayoutBinding.tvAmount get() = titleView as AppCompatTextView
private val StateLayoutBinding.ivPaymentMethodDelete get() = leadingView as AppCompatImageView
private val StateLayoutBinding.ivPaymentMethodEdit get() = contentView as AppCompatImageView

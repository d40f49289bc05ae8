/*
 * Binds locked payment history entries to RecyclerView rows of a single type. Each bind fills in
 * the order number, the requester and the formatted creation date. It then picks one of three
 * looks from the entry's orderStatus: completed, canceled, or any other value, which shows as not
 * yet finished. Row clicks and the copy icon go to OrderItemsList, given the adapter and entry or
 * the row view and holder. The fragment fills items directly and calls notifyDataSetChanged
 * itself.
 */
package app.orderhistory

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.orders.OrderItemsList
import app.ui.binding.PaymentHistoryItemBinding
import com.tokoko.and.R
import com.seldeno.android.api.models.TransactionHistoryDataItem
import com.seldeno.android.utils.formatIsoDateLong
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.takeBeforeDot

class LockedPaymentHistoryAdapter(val listener: OrderClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is public and mutable so the fragment can clear it. Binding reads it by position, so
     * change it only together with a notify call.
     */
    @JvmField var items: ArrayList<TransactionHistoryDataItem> = arrayListOf()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a LockedItemViewHolder.
        val holderLocked = holder as LockedItemViewHolder
        val item = items[position]

        // run only supplies the root view as this@run for the copy listener; everything else goes
        // through holderLocked.binding.
        holderLocked.binding.root.run {
            holderLocked.binding.ivStatusView.setEms(12)
            holderLocked.binding.ivStatusView.text =
                holderLocked.binding.ivStatusView.context.getString(
                    R.string.order_no,
                    item.external_id
                )
            holderLocked.binding.tvNameTrx.text =
                holderLocked.binding.tvNameTrx.context.getString(
                    R.string.pembayaran_dari,
                    item.requested_by
                )

            holderLocked.binding.ivCopy.setOnClickListener(OrderItemsList(this@run, holderLocked))
            holderLocked.binding.tvOrderId.text = item.created_at.formatIsoDateLong()

            //set status transaction
            if (item.orderStatus.equals(SettlementStatus.COMPLETED.name, true)) {
                // Every branch sets icon, status colour, status text and amount, so a recycled row
                // keeps nothing from its previous entry.
                holderLocked.binding.ivStatus.setImageResource(R.drawable.ic_payment_added)
                holderLocked.binding.tvAmountStatus.setTextColor(Color.parseColor("#19D0A7"))
                holderLocked.binding.tvAmountStatus.setText(R.string.balance_received)
                // toLong throws NumberFormatException when the text from takeBeforeDot is not a
                // whole number.
                holderLocked.binding.tvAmount.text =
                    holderLocked.binding.tvAmount.context.getString(
                        R.string.positive_rupiah,
                        formatRupiah(item.amount.takeBeforeDot().toLong(), true)
                    )
            } else {
                if (item.orderStatus.equals(SettlementStatus.CANCELED.name, true)) {

                    holderLocked.binding.ivStatus.setImageResource(R.drawable.ic_group_trx_complete)
                    holderLocked.binding.tvAmountStatus.setTextColor(Color.parseColor("#E50707"))
                    holderLocked.binding.tvAmountStatus.setText(R.string.gagal)
                    // Canceled amounts skip the positive_rupiah wrapper that the other two
                    // branches use.
                    holderLocked.binding.tvAmount.text =
                        formatRupiah(item.amount.takeBeforeDot().toLong(), true)

                } else {
                    // Any status other than those two names lands here, an empty one included.
                    holderLocked.binding.ivStatus.setImageResource(R.drawable.ic_status_yellow)
                    holderLocked.binding.tvAmountStatus.setTextColor(Color.parseColor("#F7B500"))
                    holderLocked.binding.tvAmountStatus.setText(R.string.belum_selesai)
                    holderLocked.binding.tvAmount.text =
                        holderLocked.binding.tvAmount.context.getString(
                            R.string.positive_rupiah,
                            formatRupiah(item.amount.takeBeforeDot().toLong(), true)
                        )
                }
            }

            holderLocked.binding.root.setOnClickListener(
                OrderItemsList(this@LockedPaymentHistoryAdapter, item)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PaymentHistoryItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LockedItemViewHolder(binding)
    }

    inner class LockedItemViewHolder(row: PaymentHistoryItemBinding) :
        RecyclerView.ViewHolder(row.getRoot()) {
        val binding = LockedRow(row)
    }

    /** The row's views (variant 7 of the merged item binding) under the names read above. */
    class LockedRow(row: PaymentHistoryItemBinding) {
        val root: ConstraintLayout = row.getRoot()
        val ivStatusView = row.ivStatusView as AppCompatTextView
        /**
         * The names are crossed with the binding's: the text view tvNameTrx is the binding's
         * ivStatus, and the image ivStatus is the binding's tvNameTrx. Each cast throws
         * ClassCastException if the view is not of that type.
         */
        val tvNameTrx = row.ivStatus as AppCompatTextView
        val ivCopy = row.ivCopy as View
        val tvOrderId = row.tvOrderId as AppCompatTextView
        val ivStatus = row.tvNameTrx as AppCompatImageView
        val tvAmountStatus: AppCompatTextView = row.tvAmountStatus
        val tvAmount: AppCompatTextView = row.tvAmount
    }
}

/*
 * Shows transaction history entries as RecyclerView rows, each inflated from the payment history
 * item binding and styled by its request type and status. The caller fills the public items list,
 * and getItemCount reports its size. onBindViewHolder styles disbursements by status: processing,
 * completed, or failed and expired together. Refunds get one fixed look. Every branch sets an
 * icon, label texts, a colour and visibility, and makes the row non-clickable.
 */
package app.orderhistory

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PaymentHistoryItemBinding
import com.tokoko.and.R
import com.seldeno.android.api.models.TransactionHistoryDataItem
import com.seldeno.android.utils.formatIsoDateLong
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import com.seldeno.android.utils.takeBeforeDot

class TransactionHistoryAdapter(
    val listener: app.orderhistory.OrderClickListener
) : RecyclerView.Adapter<TransactionHistoryAdapter.TransactionViewHolder>() {

    /**
     * Changing or replacing this list does not refresh the view by itself, so the caller must
     * notify the adapter after updating it.
     */
    @JvmField var items: ArrayList<TransactionHistoryDataItem> = arrayListOf()

    override fun getItemCount() = items.size

    /**
     * The row is inflated with attachToRoot false because the RecyclerView adds the row view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TransactionViewHolder(
            PaymentHistoryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        val item = items[position]
        holder.binding.apply {
            // The row's views (variant 7 of the merged item binding) under the names read below.
            val tvDate = tvOrderId as AppCompatTextView
            // These locals shadow the binding properties of the same names. From here on, tvDate
            // is the binding's tvOrderId view and tvOrderId is its ivStatusView view, each cast to
            // the type the branches need. A cast that does not match the inflated view throws
            // ClassCastException.
            val tvOrderId = ivStatusView as AppCompatTextView
            val tvNameTrx = tvNameTrx as AppCompatImageView
            val ivStatus = ivStatus as AppCompatTextView
            val ivArrowRight = ivArrowRight as View
            val ivCopy = ivCopy as View
            val root = getRoot()
            tvDate.text =
                item.created_at.formatIsoDateLong()
            // Only this colour is reset for every row. A row whose type or status matches no
            // branch below keeps the icon, texts and visibility left on this recycled holder by
            // its previous item.
            tvAmountStatus.setTextColor(Color.parseColor("#BDBDBD"))
            // Types and statuses are compared to the enum constant names ignoring case, so a value
            // of disbursement matches DISBURSEMENT.
            if (item.request_type.equals(RequestType.DISBURSEMENT.name, true)) {
                if (item.status.equals(
                        WithdrawalStatus.PROCESSING.name,
                        true
                    )
                ) {
                    // Processing withdrawals show the amount with the positive rupiah string in
                    // yellow, and hide the order id line and the copy icon.
                    tvNameTrx.setImageResource(R.drawable.ic_status_yellow)
                    ivArrowRight.gone()
                    ivStatus.text =
                        ivStatus.context.getString(
                            R.string.pembayaran_oleh,
                            item.requested_by
                        )
                    tvAmountStatus.setText(R.string.withdrawal_processed)
                    // The amount string goes through takeBeforeDot and then toLong, which throws
                    // NumberFormatException when the result is not a plain integer. The completed
                    // and failed branches use safe calls on the same chain instead.
                    tvAmount.text = tvAmount.context.getString(
                        R.string.positive_rupiah,
                        item.amount.takeBeforeDot().toLong().formatRupiah(true)
                    )
                    tvAmountStatus.setTextColor(Color.parseColor("#F7B500"))
                    tvOrderId.gone()
                    ivCopy.gone()
                    // Every branch ends by making the row non-clickable.
                    root.isClickable = false
                } else if (item.status.equals(
                        WithdrawalStatus.COMPLETED.name,
                        true
                    )
                ) {
                    // Completed withdrawals show the order id line with the beneficiary's code and
                    // name, and the amount as negative rupiah in blue.
                    tvNameTrx.setImageResource(R.drawable.ic_status_blue)
                    tvOrderId.show()
                    ivArrowRight.gone()
                    ivStatus.text = ivStatus.context.getString(
                        R.string.penarikan_dana,
                        item.requested_by
                    )
                    tvAmountStatus.setText(R.string.withdrawal_successful)
                    tvAmount.text = tvAmount.context.getString(
                        R.string.negative_rupiah, item
                            .amount
                            ?.takeBeforeDot()
                            ?.toLong()
                            ?.formatRupiah(true)
                    )
                    tvAmountStatus.setTextColor(Color.parseColor("#0091FF"))
                    tvOrderId.text = tvOrderId.context.getString(
                        R.string.disbursement_to_account, item.beneficiary.code,
                        item.beneficiary.name
                    )
                    ivCopy.gone()
                    root.isClickable = false
                } else if (item.status.equals(
                        WithdrawalStatus.FAILED.name,
                        true
                    ) || item.status.equals(
                        WithdrawalStatus.EXPIRED.name,
                        true
                    )
                ) {
                    // Failed and expired withdrawals share this red style, which differs from the
                    // completed case only in icon, status text and colour.
                    tvNameTrx.setImageResource(R.drawable.ic_group_trx_complete)
                    tvOrderId.show()
                    ivArrowRight.gone()
                    ivStatus.text = ivStatus.context.getString(
                        R.string.penarikan_dana,
                        item.requested_by
                    )
                    tvAmountStatus.setText(R.string.withdrawn_failed)
                    tvAmount.text =
                        tvAmount.context.getString(
                            R.string.negative_rupiah,
                            item.amount
                                ?.takeBeforeDot()
                                ?.toLong()
                                ?.formatRupiah(true)
                        )
                    tvAmountStatus.setTextColor(Color.parseColor("#E50707"))
                    tvOrderId.text = tvOrderId.context.getString(
                        R.string.disbursement_to_account, item.beneficiary.code,
                        item.beneficiary.name
                    )
                    ivCopy.gone()
                    root.isClickable = false
                }
            } else if (item.request_type.equals(
                    RequestType.REFUND.name,
                    true
                )
            ) {
                // Refunds get this one style whatever their status: labelled successful, in red,
                // with the amount as negative rupiah.
                tvNameTrx.setImageResource(R.drawable.ic_group_trx_complete)
                ivArrowRight.gone()
                ivStatus.setText(R.string.refund_to_buyer)
                tvAmount.text =
                    tvAmount.context.getString(
                        R.string.negative_rupiah,
                        item.amount
                            .takeBeforeDot()
                            .toLong()
                            .formatRupiah(true)
                    )
                tvAmountStatus.setText(R.string.berhasil)
                tvAmountStatus.setTextColor(Color.parseColor("#E50707"))
                ivCopy.gone()
                tvOrderId.gone()
                root.isClickable = false
            }
        }
    }

    /**
     * Keeps the binding so onBindViewHolder can reach the row's views; the binding root is the
     * item view that RecyclerView recycles.
     */
    inner class TransactionViewHolder(
        val binding: PaymentHistoryItemBinding
    ) : RecyclerView.ViewHolder(binding.getRoot())
}

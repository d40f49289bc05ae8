/*
 * Lists payment terms as radio rows, and each row can show the due date reached by adding the
 * term's day count to a base date. ListAdapter diffs submitted lists with diffCallback, matching
 * rows by id and treating them as unchanged when they are equal. The row checked on bind is the
 * one whose id matches the paymentTerm given at construction. Checking any row reports its term
 * through onPaymentTermSelected.
 */
package app.invoice.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.ItemLayoutBinding
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import invoice.InvoicePaymentMethodOrTerm
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class PaymentTermAdapter(
    private val paymentTerm: InvoicePaymentMethodOrTerm?,
    private val baseDateMillis: Long?,
    @JvmField val onPaymentTermSelected: (InvoicePaymentMethodOrTerm) -> Unit
) :
    ListAdapter<InvoicePaymentMethodOrTerm, PaymentTermAdapter.PaymentTermViewHolder>(diffCallback) {
    inner class PaymentTermViewHolder(
        val binding: ItemLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Items are matched by id, and a matched row is rebound when equals reports a difference.
         */
        val diffCallback = object : DiffUtil.ItemCallback<InvoicePaymentMethodOrTerm>() {
            override fun areItemsTheSame(
                oldItem: InvoicePaymentMethodOrTerm,
                newItem: InvoicePaymentMethodOrTerm
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: InvoicePaymentMethodOrTerm,
                newItem: InvoicePaymentMethodOrTerm
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentTermViewHolder {
        val binding = ItemLayoutBinding.inflateItemProductCategory(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PaymentTermViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PaymentTermViewHolder, position: Int) {
        val currentItem = getItem(position)
        holder.binding.ivEditCategory.gone()
        holder.binding.rbProductCategory.text = currentItem.displayText

        // Without a base date, no row shows a due date.
        if (baseDateMillis == null) {
            holder.binding.tvDate.gone()
        } else {
            // The term id doubles as its day count. A negative id hides the date, and the 60-day
            // fallback only fills the hidden text.
            val dayCount = if (currentItem.id >= 0) {
                holder.binding.tvDate.show()
                currentItem.id.toLong()
            } else {
                holder.binding.tvDate.gone()
                60L
            }

            // Days become milliseconds before the addition: id 30 advances the base by
            // 2,592,000,000 ms, and the sum is shown as a two-digit day, a short English month and
            // the year.
            val timeInMillis = TimeUnit.MILLISECONDS.convert(dayCount, TimeUnit.DAYS)
            val calculatedMillis = baseDateMillis+timeInMillis

            val sdf = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
            val displayDate = sdf.format(Date(calculatedMillis))

            holder.binding.tvDate.text = displayDate
        }

        // The old listener is removed first, so setting isChecked on a recycled holder does not
        // report the previous row's term.
        holder.binding.rbProductCategory.setOnCheckedChangeListener(null)
        // With no preselected term, every row starts unchecked.
        paymentTerm?.let {
            holder.binding.rbProductCategory.isChecked = currentItem.id == it.id
        } ?: let {
            holder.binding.rbProductCategory.isChecked = false
        }

        // Only a change to checked reports the term; unchecking stays silent.
        holder.binding.rbProductCategory.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                onPaymentTermSelected.invoke(currentItem)
        }
    }
}

// The row's views in the shared binding, as ItemLayoutBinding.inflateItemProductCategory binds them.
private val ItemLayoutBinding.ivEditCategory get() = secondView as AppCompatImageView
private val ItemLayoutBinding.rbProductCategory get() = thirdView as MaterialRadioButton
private val ItemLayoutBinding.tvDate get() = fourthView as AppCompatTextView
private val ItemLayoutBinding.tvType get() = fifthView as AppCompatTextView

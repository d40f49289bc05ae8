/*
 * Shows invoice payable categories as radio-button rows, reusing the shared ItemLayoutBinding with
 * its date and edit views hidden. On each bind, a row is checked when its payableName matches that
 * of the selectedCategory given at construction. Each row's button gets a CheckedChangeListener
 * built from this adapter and that row's category. List updates are diffed by payableName.
 */
package invoice.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.invoice.adapters.CheckedChangeListener
import binding.ItemLayoutBinding
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.seldeno.android.ui.invoice.viewmodel.InvoicePayableCategory
import com.seldeno.android.utils.capitalizeWords
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import java.util.Locale

class InvoicePayableCategoryAdapter(
    val selectedCategory: InvoicePayableCategory?,
    @JvmField val onItemClick: (InvoicePayableCategory) -> Unit
) :
    ListAdapter<InvoicePayableCategory, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<InvoicePayableCategory>() {
            // Identity is the payableName, null included, so a renamed category shows as a removal
            // plus an insertion rather than a change.
            override fun areItemsTheSame(
                oldItem: InvoicePayableCategory,
                newItem: InvoicePayableCategory
            ) =
                oldItem.payableName == newItem.payableName

            // Contents are compared with the type's own equals.
            override fun areContentsTheSame(
                oldItem: InvoicePayableCategory,
                newItem: InvoicePayableCategory
            ) = oldItem == newItem
        }
        val VIEW_TYPE = 0
    }

    inner class CategoryViewHolder(val binding: ItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = getItem(position)
        (holder as CategoryViewHolder).binding.rbProductCategory.text =
            category.payableName?.lowercase(Locale.ROOT)?.capitalizeWords()
        holder.binding.tvType.show()
        holder.binding.tvType.text = category.categoryName
        holder.binding.tvDate.gone()
        holder.binding.ivEditCategory.gone()
        /**
         * Checked is written in both branches because row views are reused. Two null payableNames
         * compare equal, and with no selectedCategory every row is unchecked.
         */
        selectedCategory?.let {
            holder.binding.rbProductCategory.isChecked = it.payableName == category.payableName
        } ?: run {
            holder.binding.rbProductCategory.isChecked = false
        }

        holder.binding.rbProductCategory.setOnCheckedChangeListener(
            CheckedChangeListener(
                this,
                category
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored because every row uses one layout. attachToRoot is false because
        // RecyclerView attaches the view itself.
        return CategoryViewHolder(
            ItemLayoutBinding.inflateItemProductCategory(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

}

// The row's views in the shared binding, as ItemLayoutBinding.inflateItemProductCategory binds them.
private val ItemLayoutBinding.ivEditCategory get() = secondView as AppCompatImageView
/**
 * Each access casts the generic slot again, so a binding whose slot holds another view type throws
 * ClassCastException at bind time.
 */
private val ItemLayoutBinding.rbProductCategory get() = thirdView as MaterialRadioButton
private val ItemLayoutBinding.tvDate get() = fourthView as AppCompatTextView
private val ItemLayoutBinding.tvType get() = fifthView as AppCompatTextView

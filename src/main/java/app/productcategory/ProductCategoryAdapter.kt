/*
 * Binds category models to radio-button rows in a RecyclerView. The dialog replaces items and
 * selectedPosition and then notifies. Each bind checks the row whose position equals
 * selectedPosition and attaches click listeners that receive this adapter, the holder and the
 * model. A trailing icon on each row is shown, made invisible or removed, depending on the default
 * flag and showIcons.
 */
package app.productcategory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.click.ActionClickListener
import binding.ItemLayoutBinding
import com.google.android.material.radiobutton.MaterialRadioButton

class ProductCategoryAdapter(
        @JvmField val listener: CategoryActionListener
) : RecyclerView.Adapter<ProductCategoryAdapter.CategoryViewHolder>() {

    /**
     * Replaced wholesale by the dialog, and changes appear only after a notify call.
     */
    @JvmField
    var items: List<ProductCategoryModel> = emptyList()

    /**
     * -1 means no row is checked, because no adapter position equals it.
     */
    @JvmField
    var selectedPosition: Int = -1
    /**
     * Set to false when the bottom bar is hidden; non-default rows then keep their icon space but
     * draw no icon.
     */
    var showIcons: Boolean = true

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val dataModel = items[position]
        with(holder.itemView) {
            with(holder.binding.thirdView as MaterialRadioButton) {
                text = dataModel.category.categoryName
                // Every bind resets the check state, so a recycled row never keeps a check left
                // over from another item.
                isChecked =  selectedPosition == holder.adapterPosition
            }

            setOnClickListener(RadioSelectClickListener(dataModel, holder, this@ProductCategoryAdapter))
            holder.binding.root.setOnClickListener(
                    RadioSelectClickListener(
                            this@ProductCategoryAdapter,
                            holder,
                            dataModel
                    )
            )
            (holder.binding.thirdView as MaterialRadioButton).setOnClickListener(
                    RadioSelectClickListener(
                            this@ProductCategoryAdapter,
                            holder,
                            dataModel
                    )
            )
        }

        // GONE collapses the icon slot for default rows, while INVISIBLE keeps the row layout the
        // same as rows that show an icon.
        if (dataModel.isDefault){
            (holder.binding.secondView as AppCompatImageView).visibility = View.GONE
        } else if (!showIcons){
            (holder.binding.secondView as AppCompatImageView).visibility = View.INVISIBLE
        } else {
            (holder.binding.secondView as AppCompatImageView).visibility = View.VISIBLE
        }

        (holder.binding.secondView as AppCompatImageView).setOnClickListener(
                ActionClickListener(
                        this,
                        dataModel
                )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(ItemLayoutBinding.inflateItemProductCategory(LayoutInflater.from(parent.context), parent, false))
    }

    inner class CategoryViewHolder(
            val binding: ItemLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val VIEW_TYPE = 0
    }
}

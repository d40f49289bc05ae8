/*
 * Shows business categories in a RecyclerView grid and lets the user toggle up to three of them by
 * name. onCreateViewHolder builds each item binding by hand and gives the holder a click handler.
 * onBindViewHolder draws an item from its isSelected flag and sends taps to that handler. The
 * handler updates selectedCategories and the isSelected flags of the matching items together,
 * redraws the changed rows, and passes the list to the listener. Drawing reads only the flags, so
 * the name list and the flags must be changed in step.
 */
package app.category.select

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import binding.CategoryOptionsItemsBinding
import com.bumptech.glide.Glide
import com.tokoko.and.R
import com.seldeno.android.models.BusinessCategory
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.loadImageWithPlaceholder
import com.seldeno.android.utils.show
import androidx.core.content.ContextCompat
import app.layout.ViewInflater
import androidx.viewbinding.ViewBindings

class CategoryAdapter(
    val context: Context?,
    val businessCategories: List<BusinessCategory>,
    val listener: OnCategorySelectedListener
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * Holds the selected category names in tap order. The listener receives this same list object
     * each time, not a copy, so later taps keep changing what it holds.
     */
    var selectedCategories = arrayListOf<String>()

    /**
     * Called after every tap with the current selection, including taps that change nothing.
     */
    interface OnCategorySelectedListener {
        fun onSelectionChanged(categoryNames: ArrayList<String>)
    }

    /**
     * The click lambda is fixed when the holder is created; onBindViewHolder supplies the category
     * to it on each tap.
     */
    class CategoryViewHolder(
        val binding: CategoryOptionsItemsBinding,
        val onClick: (BusinessCategory) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val ITEM_TYPE = 0
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): CategoryViewHolder {
        val view = ViewInflater.inflate(parent, R.layout.category_options_items, parent, false)
        // Looks up every child view of the item layout; a missing one is reported by its id
        var missingId = R.id.guide_image_vertical_end
        val guideEnd = ViewBindings.findChildViewById(view, R.id.guide_image_vertical_end) as Guideline?
        if (guideEnd != null) {
            missingId = R.id.guide_image_vertical_start
            val guideStart = ViewBindings.findChildViewById(view, R.id.guide_image_vertical_start) as Guideline?
            if (guideStart != null) {
                missingId = R.id.iv_bg
                val ivBg = ViewBindings.findChildViewById(view, R.id.iv_bg) as ImageView?
                if (ivBg != null) {
                    missingId = R.id.iv_category
                    val ivCategory = ViewBindings.findChildViewById(view, R.id.iv_category) as ImageView?
                    if (ivCategory != null) {
                        missingId = R.id.iv_selected
                        val ivSelected = ViewBindings.findChildViewById(view, R.id.iv_selected) as ImageView?
                        if (ivSelected != null) {
                            missingId = R.id.tv_category_name
                            val tvCategoryName = ViewBindings.findChildViewById(view, R.id.tv_category_name) as TextView?
                            if (tvCategoryName != null) {
                                // The root of the inflated layout must be a FrameLayout; any other
                                // root type makes this cast throw.
                                val screenBinding = CategoryOptionsItemsBinding(
                                    view as FrameLayout,
                                    guideEnd,
                                    guideStart,
                                    ivBg,
                                    ivCategory,
                                    ivSelected,
                                    tvCategoryName
                                )
                                // Toggles the clicked category; at most three can be selected
                                return CategoryViewHolder(screenBinding) {
                                    // Deselect path: the name is removed once, and every item with
                                    // that name is cleared and redrawn.
                                    if (selectedCategories.contains(it.name)) {
                                        selectedCategories.remove(it.name)
                                        val filteredItem = businessCategories.filter { model ->
                                            model.name == it.name
                                        }
                                        for (businessCategory in filteredItem) {
                                            // The row position is found again with indexOf,
                                            // because the tapped category does not carry its
                                            // position.
                                            val index = businessCategories.indexOf(businessCategory)
                                            businessCategory.isSelected = false
                                            notifyItemChanged(index)
                                        }
                                        listener.onSelectionChanged(selectedCategories)
                                        return@CategoryViewHolder
                                    }
                                    // With three names already selected, a fourth tap is ignored
                                    // but the listener is still called. For example, with A, B and
                                    // C selected, tapping D leaves the list as A, B, C.
                                    if (selectedCategories.size < 3) {
                                        val name = it.name
                                        // A category with a null name can never be selected; only
                                        // the listener is called.
                                        if (name != null) {
                                            selectedCategories.add(name)
                                            val businessCategory = businessCategories.firstOrNull { model ->
                                                model.name == it.name
                                            }
                                            // If no item carries the name, the name stays in the
                                            // list but no row is redrawn and the listener is not
                                            // called.
                                            businessCategory?.let { model ->
                                                val index = businessCategories.indexOf(model)
                                                model.isSelected = true
                                                notifyItemChanged(index)
                                                listener.onSelectionChanged(selectedCategories)
                                            }
                                        } else {
                                            listener.onSelectionChanged(selectedCategories)
                                        }
                                    } else {
                                        listener.onSelectionChanged(selectedCategories)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. The message names the resource
        // of that view.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Resets the icon to the placeholder when a row is recycled, so a reused row shows the
     * placeholder rather than the previous category's image. Nothing is reset when context is
     * null.
     */
    override fun onViewRecycled(holder: CategoryViewHolder) {
        super.onViewRecycled(holder)
        context?.let {
            Glide.with(it)
                .load(R.drawable.ic_bank_placeholder)
                .into(holder.binding.ivCategory)
        }
    }


    /**
     * Sets the icon, the name, and the selected or unselected look from the item's flag. The click
     * listener is replaced on each bind, so it always refers to the category at this position.
     */
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = businessCategories[position]

        holder.binding.ivCategory.loadImageWithPlaceholder(
            category.image, R.drawable.ic_bank_placeholder
        )

        holder.binding.tvCategoryName.text = category.name

        // The tick icon and the background change together, so a row never shows one state without
        // the other.
        if (category.isSelected) {
            holder.binding.ivSelected.show()
            holder.binding.ivBg.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.binding.ivBg.context,
                    R.drawable.category_selected_background
                )
            )
        } else {
            holder.binding.ivSelected.gone()
            holder.binding.ivBg.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.binding.ivBg.context,
                    R.drawable.category_unselected_background
                )
            )
        }
        holder.binding.root.setOnClickListener {
            holder.onClick(category)
        }
    }

    /**
     * The count comes from businessCategories. The selection list does not change which rows are
     * shown.
     */
    override fun getItemCount(): Int {
        return businessCategories.size
    }
}

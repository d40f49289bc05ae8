/*
 * Turns CategoryResponseItem entries into list rows, each with a name, a product count, its
 * position and a logo. Each bind builds a Category from the item, picks which action views to show
 * from the item's store id, and attaches click and touch handlers. Those handlers send every row
 * action to the CategoryActionListener. The listener decides what edit, delete, open, share and
 * drag do. The adapter itself never changes the list.
 */
package app.categories.edit

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.tokoko.and.R
import com.seldeno.android.api.models.CategoryResponseItem
import com.seldeno.android.models.Category
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.loadImageWithPlaceholder
import com.seldeno.android.utils.show
import android.view.LayoutInflater
import androidx.viewbinding.ViewBindings
import app.ui.binding.PaymentHistoryItemBinding

/**
 * `categories` is read directly on every bind and count, so any change to it needs an adapter
 * notify call to show on screen; rows start a drag only when `editable` is false.
 */
class CategoryAdapter(
        val context: Context?,
        @JvmField var categories: List<CategoryResponseItem>,
        @JvmField val listener: CategoryActionListener?,
        @JvmField var editable: Boolean
) :  RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.element_category, parent, false)

        // Binds the item views by hand; the id of the first missing view is reported
        var missingId = R.id.category_delete
        // Each lookup sets missingId before it runs, so a failed lookup exits through return@run
        // and the throw below names the first missing child of element_category.
        run {
            val categoryDelete = ViewBindings.findChildViewById(view, R.id.category_delete) as ImageView? ?: return@run
            missingId = R.id.category_drag
            val categoryDrag = ViewBindings.findChildViewById(view, R.id.category_drag) as ImageView? ?: return@run
            missingId = R.id.category_edit
            val categoryEdit = ViewBindings.findChildViewById(view, R.id.category_edit) as AppCompatTextView? ?: return@run
            missingId = R.id.category_index
            val categoryIndex = ViewBindings.findChildViewById(view, R.id.category_index) as AppCompatTextView? ?: return@run
            missingId = R.id.category_logo
            val categoryLogo = ViewBindings.findChildViewById(view, R.id.category_logo) as RoundedImageView? ?: return@run
            missingId = R.id.category_name
            val categoryName = ViewBindings.findChildViewById(view, R.id.category_name) as AppCompatTextView? ?: return@run
            missingId = R.id.category_product_count
            val categoryProductCount = ViewBindings.findChildViewById(view, R.id.category_product_count) as AppCompatTextView? ?: return@run
            missingId = R.id.category_share
            val categoryShare = ViewBindings.findChildViewById(view, R.id.category_share) as AppCompatTextView? ?: return@run
            missingId = R.id.category_share_2
            val categoryShare2 = ViewBindings.findChildViewById(view, R.id.category_share_2) as AppCompatTextView? ?: return@run

            return CategoryViewHolder(PaymentHistoryItemBinding(view as CardView, categoryDelete, categoryDrag, categoryEdit,
                    categoryIndex, categoryLogo, categoryName, categoryProductCount, categoryShare, categoryShare2))
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // The Category built next is recreated on every bind, so the click lambdas below capture
        // the values for this position as they are at bind time.
        val categoryResponseItem = categories[position]

        // A null categoryId becomes "", so listeners always receive a non-null id.
        var category = Category(
                categoryId = categoryResponseItem.categoryId ?: "",
                categoryName = categoryResponseItem.categoryName,
                storeId = categoryResponseItem.storeId,
                categoryLogo = categoryResponseItem.categoryLogo,
                isDeleted = categoryResponseItem.deleted
        )

        // The logo is loaded only when present; if it is absent, the image keeps the default
        // drawable that onViewRecycled put back, rather than a logo left over from an earlier row.
        if (!category.categoryLogo.isNullOrEmpty())
            (holder.binding.tvDate as ImageView).loadImageWithPlaceholder(category.categoryLogo, R.drawable.default_category_logo)

        (holder.binding.tvNameTrx as AppCompatTextView).text = category.categoryName
        (holder.binding.tvOrderId as AppCompatTextView).text = "${categoryResponseItem.productCount} Produk"
        // Shows a 1-based index, so position 0 displays "1" and position 4 displays "5".
        holder.binding.tvAmountStatus.text = "${position + 1}"

        when {
            // A store id of "default_store", null or blank hides the edit, count, delete and share
            // views and shows only the other share view; every other store id reverses this.
            category.storeId == "default_store" || category.storeId.isNullOrBlank() -> {
                holder.binding.tvAmount.gone()
                (holder.binding.tvOrderId as View).gone()
                (holder.binding.ivArrowRight as View).gone()
                (holder.binding.ivStatus as View).gone()
                (holder.binding.ivStatusView as View).show()
            }
            else -> {
                holder.binding.tvAmount.show()
                (holder.binding.tvOrderId as View).show()
                (holder.binding.ivArrowRight as View).show()
                (holder.binding.ivStatus as View).show()
                (holder.binding.ivStatusView as View).gone()

                // The edit and delete listeners are attached only in this branch, so rows in the
                // default-store case never call onCategoryEdit or onCategoryDelete.
                holder.binding.tvAmount.setOnClickListener { listener?.onCategoryEdit(category) }
                (holder.binding.ivArrowRight as View).setOnClickListener { listener?.onCategoryDelete(category) }
            }
        }

        holder.binding.cardRoot.setOnClickListener {
            // A null product count is passed on as 0.
            listener?.onCategoryOpen(category, categoryResponseItem.productCount ?: 0)
        }

        (holder.binding.ivStatus as View).setOnClickListener {
            listener?.onCategoryAddProduct(category)
        }

        (holder.binding.ivStatusView as View).setOnClickListener {
            listener?.onCategoryAddProduct(category)
        }

        (holder.binding.ivCopy as View).setOnTouchListener { _: View?, event: MotionEvent ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // The drag starts on ACTION_DOWN, before any movement, and only while `editable`
                // is false.
                if (!editable) listener?.onStartDrag(holder)
            }
            // Returning false leaves the touch unconsumed, so the view's other touch and click
            // handling still runs.
            false
        }
    }

    override fun getItemCount(): Int = categories.size

    override fun onViewRecycled(holder: CategoryViewHolder) {
        super.onViewRecycled(holder)
        // Resets the image to the default drawable so a reused holder does not show the previous
        // row's logo; nothing is reset when context is null.
        if (context != null) {
            Glide.with(context)
                    .load(R.drawable.default_category_logo)
                    .into(holder.binding.tvDate as ImageView)
        }
    }

    /**
     * Implemented by CategoriesFragment; this adapter calls every method here except
     * onCategoriesChanged.
     */
    interface CategoryActionListener {
        fun onCategoryEdit(category: Category)
        fun onCategoriesChanged(categories: List<CategoryResponseItem>)
        fun onCategoryDelete(category: Category)
        fun onCategoryAddProduct(category: Category)
        fun onStartDrag(holder: RecyclerView.ViewHolder)
        fun onCategoryOpen(category: Category, productCount: Int)
    }

    /**
     * The item root, cardRoot, is the holder's itemView and also receives the row's open-category
     * click.
     */
    inner class CategoryViewHolder(val binding: PaymentHistoryItemBinding) : RecyclerView.ViewHolder(binding.cardRoot) {
    }
}

/*
 * Shows each CatalogueCategory as a row with its name and an image, falling back to a placeholder
 * drawable, and reports taps to a CategoryClickListener. onCreateViewHolder inflates the row,
 * checks that three required children exist and wraps them in a MultiLayoutBinding kept by the
 * view holder. onBindViewHolder reads views back from that binding by slot and fills them from the
 * entry at the given position.
 */
package app.catalogue

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.catalogue.CategoryAdapter.CategoryViewHolder
import binding.MultiLayoutBinding
import com.tokoko.and.R
import com.seldeno.android.models.CatalogueCategory
import com.seldeno.android.utils.loadImageWithPlaceholder
import androidx.viewbinding.ViewBindings

class CategoryAdapter(var categories: List<CatalogueCategory>, val listener: CategoryClickListener) : RecyclerView.Adapter<CategoryViewHolder>() {

	interface CategoryClickListener {
		fun onCategorySelected(position: Int, name: String)
	}

	override fun onCreateViewHolder(parent: ViewGroup, type: Int): CategoryViewHolder {
		// Inflated with attachToRoot false because RecyclerView attaches the row itself; the cast
		// below requires the layout's root to be a ConstraintLayout, otherwise a
		// ClassCastException is thrown.
		val view = LayoutInflater.from(parent.context).inflate(R.layout.element_catalogue_category_selection, parent, false)
		val layout = view as ConstraintLayout

		// Remember which child is being looked up so a missing one can be reported
		var id = R.id.ivCategory
		val ivCategory = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivCategory)
		if (ivCategory != null) {
			id = R.id.ivImageAddCatelogueNext
			val ivImageAddCatelogueNext = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivImageAddCatelogueNext)
			if (ivImageAddCatelogueNext != null) {
				id = R.id.tvName
				val tvName = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvName)
				if (tvName != null) {
					val binding = MultiLayoutBinding(layout, layout, ivCategory, ivImageAddCatelogueNext, tvName)

					return CategoryViewHolder(binding)
				}
			}
		}
		// Reached only when a lookup returned null; id then names that child, so a row lacking
		// tvName reports the resource name of R.id.tvName.
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
		(holder.binding.thirdView as AppCompatTextView).text = categories[position].name

		val imageView = holder.binding.firstView as AppCompatImageView
		imageView.loadImageWithPlaceholder(categories[position].image, R.drawable.default_category_logo)

		(holder.binding.secondView as ConstraintLayout).setOnClickListener {
			// Sends the row's position and category name; when the selection dialog in this
			// package is the listener, it logs the choice, forwards it and closes.
			listener.onCategorySelected(position, categories[position].name)
		}
	}

	override fun getItemCount() = categories.size

	class CategoryViewHolder(val binding: MultiLayoutBinding) : RecyclerView.ViewHolder(binding.root)
}

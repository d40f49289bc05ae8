/*
 * Shows each CatalogueSubCategory as a row with its name and count and passes the whole tapped
 * entry to a SubCategoryClickListener. onCreateViewHolder inflates the row, requires three
 * children and wraps them with the RelativeLayout root in a MultiLayoutBinding. onBindViewHolder
 * reads those views back by slot, so each cast there must match what the binding holds for that
 * slot, or a ClassCastException follows.
 */
package app.catalogue

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.catalogue.SubCategoryAdapter.SubCategoryViewHolder
import binding.MultiLayoutBinding
import com.tokoko.and.R
import com.seldeno.android.models.CatalogueSubCategory
import androidx.viewbinding.ViewBindings

class SubCategoryAdapter(var subCategories: List<CatalogueSubCategory>, val listener: SubCategoryClickListener) : RecyclerView.Adapter<SubCategoryViewHolder>() {

	interface SubCategoryClickListener {
		fun onSubCategorySelected(position: Int, subCategory: CatalogueSubCategory)
	}

	override fun onCreateViewHolder(parent: ViewGroup, type: Int): SubCategoryViewHolder {

		val view = LayoutInflater.from(parent.context).inflate(R.layout.element_catalogue_subcategory_selection, parent, false)
		// The row layout's root must be a RelativeLayout; the view holder also casts the binding's
		// rootView to it.
		val layout = view as RelativeLayout

		// Remember which child is being looked up so a missing one can be reported
		var id = R.id.ivImageAddCatelogueNext
		val ivImageAddCatelogueNext = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivImageAddCatelogueNext)
		if (ivImageAddCatelogueNext != null) {
			id = R.id.tvCount
			val tvCount = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvCount)
			if (tvCount != null) {
				id = R.id.tvName
				val tvName = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvName)
				if (tvName != null) {
					val binding = MultiLayoutBinding(layout, layout, ivImageAddCatelogueNext, tvCount, tvName)

					return SubCategoryViewHolder(binding)
				}
			}
		}
		// Reached only when a lookup returned null; id holds that child's ID, so a row without
		// tvCount reports the resource name of R.id.tvCount.
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	override fun onBindViewHolder(holder: SubCategoryViewHolder, position: Int) {
		(holder.binding.thirdView as AppCompatTextView).text = subCategories[position].name

		(holder.binding.fourthView as AppCompatTextView).setText(subCategories[position].count)

		(holder.binding.secondView as RelativeLayout).setOnClickListener {
			// Hands over the full subcategory object rather than just its name, together with the
			// position the row was bound at.
			listener.onSubCategorySelected(position, subCategories[position])
		}
	}

	override fun getItemCount() = subCategories.size

	class SubCategoryViewHolder(val binding: MultiLayoutBinding) : RecyclerView.ViewHolder(binding.rootView as RelativeLayout)
}

/*
 * Reacts to the category screen's LiveData updates.
 */
package app.category.select

import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.seldeno.android.models.BusinessCategory
import com.seldeno.android.ui.bussiness_category.SelectBusinessCategoryActivity

/**
 * The type value selects the behaviour. Type 0 rebuilds the category grid, and any other type
 * shows the changed value as a toast message.
 */
class SelectCategoryObserver(
    val type: Int,
    val activity: SelectBusinessCategoryActivity
): Observer<Any?>  {
    override fun onChanged(value: Any?) {
        when(type) {
            0 -> {
                // The list is read from the view model's categories, not from the value passed to
                // onChanged.
                val updateCategories = activity.createStoreViewModel().categories
                    .value?.let { it.toMutableList() } as MutableList<BusinessCategory>
                activity.selectedBusinessCategory?.let {
                    // Marks each category whose name was already selected. For example, a previous
                    // choice of Food flags every item named Food before the adapter is built.
                    for (categoryName in it) {
                        updateCategories.forEachIndexed { index, businessCategory ->
                            if (businessCategory.name == categoryName) {
                                updateCategories[index].isSelected = true
                            }
                        }
                    }
                }
                activity.showCategories(true)
                // The activity serves as both the adapter's context and its selection listener.
                activity.categoryAdapter = CategoryAdapter(
                    activity,
                    updateCategories,
                    activity
                )
                activity.binding.listView.apply {
                    adapter = activity.categoryAdapter
                    // The adapter's selection is replaced with the activity's names, matching the
                    // flags set above.
                    activity.categoryAdapter.selectedCategories = activity.selectedBusinessCategory
                    // The grid shows three categories per row.
                    layoutManager = GridLayoutManager(activity, 3)
                }
            }
            else -> {
                Toast.makeText(
                    activity.applicationContext,
                    value as String? ?: "",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}

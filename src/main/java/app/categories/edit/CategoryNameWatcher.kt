package app.categories.edit

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText
import com.tokoko.and.R
import com.seldeno.android.models.Category

/**
 * Keeps the edited category and the view model's current category in sync on every edit, then
 * refreshes the save button state.
 */
internal class CategoryNameWatcher(private val fragment: CategoryEditFragment, private val nameInput: TextInputEditText,  private val category: Category) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // The brand name may not be used as a category name
        if(s.toString().contains("acmeshop", true)){
            fragment.binding?.etCategoryName?.error = nameInput.resources.getString(R.string.cant_use_tokoko_name)
            // The field is cleared, and the lines below do not run for this call.
            fragment.binding?.etCategoryName?.text = null
            return
        }
        category.categoryName = s.toString()
        fragment.viewModel.currentCategory.categoryName = s.toString()
        fragment.updateSaveButtonState()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}

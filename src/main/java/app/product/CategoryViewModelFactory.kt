/*
 * Supplies a ProductViewModel built with the given category, which may be null, whatever
 * modelClass is requested; the cast is unchecked.
 */
package app.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.seldeno.android.models.Category

class CategoryViewModelFactory(val category: Category?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ProductViewModel(category) as T
    }
}

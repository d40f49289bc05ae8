package app.di2

import com.seldeno.android.ui.categories.CategoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** A new CategoryViewModel for each category form; it takes what it needs from Koin itself. */
object CategoriesViewModelProvider : Function2<Scope, DefinitionParameters, CategoryViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CategoryViewModel = CategoryViewModel()
}

/*
 * Koin definition that returns a BusinessCardViewModel constructed without arguments, reading
 * nothing from the scope.
 */
package app.di2

import app.businesscard.BusinessCardViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SimpleViewModelProvider : Function2<Scope, DefinitionParameters, BusinessCardViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): BusinessCardViewModel {
        return BusinessCardViewModel()
    }
}

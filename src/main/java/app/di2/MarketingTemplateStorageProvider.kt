/*
 * Koin definition function that constructs MarketingTemplateStorage without taking any
 * dependencies from the scope.
 */
package app.di2

import app.callbacks.MarketingTemplateStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * One template store for the app.
 */
object MarketingTemplateStorageProvider : Function2<Scope, DefinitionParameters, MarketingTemplateStorage> {
    /**
     * Neither the scope nor the parameters are read here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MarketingTemplateStorage =
        MarketingTemplateStorage()
}

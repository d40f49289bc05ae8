package app.di2

import app.api.service.SettingsService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/** The shippers' settings service on the shared "app_retrofit". */
val ShippersServiceProvider: Function2<Scope, DefinitionParameters, SettingsService> = { scope, _ ->
    scope.get<Retrofit>(named("app_retrofit")).create(SettingsService::class.java)
}

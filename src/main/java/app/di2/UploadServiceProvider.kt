/*
 * Creates an UploadService whose api is resolved from the Koin scope by type; parameters are
 * unused.
 */
package app.di2

import app.api.service.UploadService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val UploadServiceProvider: Function2<Scope, DefinitionParameters, UploadService> = { scope, it ->
    UploadService(
        api = scope.get()
    )
}

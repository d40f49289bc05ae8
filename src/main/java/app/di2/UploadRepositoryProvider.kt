/*
 * Creates an UploadRepository for Koin, resolving its service from the scope by declared type.
 */
package app.di2

import app.repository.UploadRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val UploadRepositoryProvider: Function2<Scope, DefinitionParameters, UploadRepository> = { scope, it ->
    UploadRepository(
        service = scope.get()
    )
}

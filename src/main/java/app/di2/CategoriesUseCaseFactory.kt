package app.di2

import app.categories.edit.CategoriesUseCase
import kotlin.jvm.internal.Lambda

/**
 * Creates CategoriesUseCase without dependencies; a new instance on every call.
 */
object CategoriesUseCaseFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): CategoriesUseCase = CategoriesUseCase()
}

package app.di2

import app.api.service.KeyboardLabelApi
import api.KeyboardRepository
import kotlin.jvm.internal.Lambda

/**
 * api.KeyboardRepository, built over KeyboardLabelApi; KeyboardLabelRepository wraps this one.
 */
object KeyboardRepositoryFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): KeyboardRepository = KeyboardRepository(
        scope.a(KeyboardLabelApi::class, null, null)
    )
}

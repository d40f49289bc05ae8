package app.di2

import api.KeyboardRepository
import keyboard.KeyboardLabelRepository
import kotlin.jvm.internal.Lambda

/**
 * Builds KeyboardLabelRepository over api.KeyboardRepository, which in turn wraps
 * KeyboardLabelApi.
 */
object KeyboardLabelRepositoryFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): KeyboardLabelRepository = KeyboardLabelRepository(
        scope.a(KeyboardRepository::class, null, null)
    )
}

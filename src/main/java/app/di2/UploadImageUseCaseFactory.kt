package app.di2

import kotlin.jvm.internal.Lambda
import app.product.UploadImageUseCase

/**
 * A new UploadImageUseCase per call; it takes no dependencies from scope.
 */
object UploadImageUseCaseFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): UploadImageUseCase = UploadImageUseCase()
}

/*
 * Fetches home-screen banners for a features string from the Koin-injected StoreRepository, and
 * turns any thrown exception into an unsuccessful ApiWrapper instead of letting it escape.
 */
package app.home

import com.seldeno.android.models.ApiWrapper
import com.seldeno.android.models.Carousals
import com.seldeno.android.models.ResponseType
import app.repository.StoreRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Home Banner Use Case
 */
internal class HomeBannersUseCase : KoinComponent {

    private val serviceLazy = inject<StoreRepository>()

    /**
     * The repository is resolved on first use inside the try, so a failed lookup also ends up as
     * the fallback of false, the ERROR name and null data.
     */
    suspend fun getHomeBanners(features: String): ApiWrapper<Carousals> = try {
        serviceLazy.value.getHomeBanners(features)
    } catch (exception: Exception) {
        ApiWrapper(
            false,
            ResponseType.ERROR.name,
            null
        )
    }

}

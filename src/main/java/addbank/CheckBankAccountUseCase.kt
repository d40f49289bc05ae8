package addbank

import app.repository.StoreRepository
import app.seller.CheckBankAccountRequestBody
import com.seldeno.android.models.CheckBankAccountResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.cancellation.CancellationException

class CheckBankAccountUseCase : KoinComponent {

	private val service by inject<StoreRepository>()

	/**
	 * Any exception from the repository other than cancellation becomes a response with null fields and an empty list, so
	 * callers must handle nulls rather than catch.
	 */
	suspend fun checkBankAccountBlocked(
		checkBankAccountRequestBody: CheckBankAccountRequestBody
	): CheckBankAccountResponseBody =
		try {
			service.checkBankAccountBlocked(
				checkBankAccountRequestBody
			)
		} catch (e: CancellationException) {
			throw e
		} catch (e: Exception) {
			CheckBankAccountResponseBody(null, null, null, ArrayList())
		}
}

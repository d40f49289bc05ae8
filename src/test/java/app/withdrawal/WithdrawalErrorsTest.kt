/*
 * Calls WithdrawalUseCase.doPaymentDisbursements directly, without any screen, against a
 * StubServer holding store-1 with a withdrawable balance of 80000 and two banks, bca and the
 * blocked bri. Each call blocks until the use case answers. The tests read its responseType,
 * status and withdrawalErrorType, then check what the server's balances and disbursements tables
 * hold.
 */
package app.withdrawal

import backend.StubServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.seldeno.android.ui.withdrawal.ui.WithdrawalUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import pinlock.SignedIn

/** The withdrawal answers WithdrawalUseCase turns into the error types the withdrawal screen shows. */
@RunWith(RobolectricTestRunner::class)
class WithdrawalErrorsTest {
    private lateinit var server: StubServer
    /**
     * A getter, so each use fetches the use case from the Koin context of the current test instead
     * of keeping one from an earlier test.
     */
    private val useCase get() = KoinJavaComponent.get<WithdrawalUseCase>(WithdrawalUseCase::class.java)

    @Before
    fun start() {
        // start() returns the server, so it is assigned in the same step; lateinit because it is
        // first made here.
        server = StubServer().start()
        SignedIn.store(server) {
            add("banks", JsonArray().apply {
                add(JsonObject().apply { addProperty("bankId", "bca"); addProperty("bankCode", "BCA") })
                // Marked blocked, so a withdrawal to it is refused as BANNED_ACCOUNT.
                add(JsonObject().apply { addProperty("bankId", "bri"); addProperty("blocked", true) })
            })
        }
        server.db.table("balances")["store-1"] = JsonObject().apply { addProperty("withdrawableAmount", 80000) }
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    private fun withdraw(amount: Long, bankId: String) =
        runBlocking { useCase.doPaymentDisbursements("store-1", amount, bankId, "user-1") }

    @Test
    fun withdrawalIsRecordedThenASecondOneWaitsForIt() {
        val done = withdraw(50000, "bca")
        assertEquals("SUCCESS", done.responseType)
        assertEquals("PROCESSING", done.status)
        // 80000 − 50000 = 30000: the balance drops as soon as the withdrawal is recorded.
        assertEquals(30000L, server.db.table("balances")["store-1"]!!.get("withdrawableAmount").asLong)
        val second = withdraw(10000, "bca")
        // The first withdrawal is still PROCESSING, so the second is refused as IN_PROGRESS even
        // though the bank and balance would allow it.
        assertEquals(WithdrawalUseCase.WithdrawalErrorType.IN_PROGRESS.name, second.withdrawalErrorType)
        assertEquals("ERROR", second.responseType)
    }

    @Test
    fun blockedAccountAndAmountAboveTheBalanceAreRefused() {
        assertEquals(WithdrawalUseCase.WithdrawalErrorType.BANNED_ACCOUNT.name, withdraw(10000, "bri").withdrawalErrorType)
        val tooMuch = withdraw(90000, "bca")
        // 90000 is above the 80000 balance.
        assertEquals(WithdrawalUseCase.WithdrawalErrorType.WITHDRAWAL_ERROR.name, tooMuch.withdrawalErrorType)
        assertEquals(true, tooMuch.isWithdrawalError)
        // Neither refusal wrote a disbursement.
        assertEquals(0, server.db.table("disbursements").size)
    }
}

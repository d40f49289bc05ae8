package app.withdrawal

import kotlinx.coroutines.CoroutineScope

/** The withdrawal of amount to the chosen bank, launched once the PIN is passed. */
class DisbursementJob(
    private val viewModel: WithdrawalViewModel,
    private val amount: Long,
    private val bankId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.paymentDisbursementCoroutine(amount, bankId)
    }
}

package app.invoice.service

/** Fetches the KYC status through the Janus client. */
class GetKycStatusViaJanusContinuation(
    private val service: ProductUnitDeps,
    private val userId: String,
) {
    /**
     * Unlike the other continuations here, this call uses repository, not session.
     */
    suspend operator fun invoke() = service.repository.getKycStatus(userId)
}

package app.invoice.service

class DeleteDraftContinuation(
    private val service: ProductUnitDeps,
    private val draftId: String,
) {
    /**
     * Returns whatever deleteDraft returns; nothing is cached between invocations.
     */
    suspend operator fun invoke() = service.session.deleteDraft(draftId)
}

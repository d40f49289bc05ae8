/*
 * Forwards any number of string pairs, in order, to BatchAction.runBatch and returns its result.
 */
package app.preferences2

import app.batch.actions.BatchAction

class CommonUseCase(private val commonRepository: BatchAction)
{
    suspend fun fetchAll(
            vararg data: Pair<String, String>
    ) = commonRepository.runBatch(*data)
}

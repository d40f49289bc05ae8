/*
 * Coroutine body that sends true on the view model's refresh channel.
 */
package app.orders

import kotlinx.coroutines.CoroutineScope

internal class SetFiltersJob(private val viewModel: OrderViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshChannel.send(true)
    }
}

/*
 * Each call builds a new MutableStateFlow over a new empty map of transfer progress lists, so
 * callers never share state through it.
 */
package app.messages

import app.message.TransferProgressItem
import kotlinx.coroutines.flow.MutableStateFlow

object EmptyMapProvider : () -> MutableStateFlow<HashMap<String, List<TransferProgressItem>>> {
    override fun invoke(): MutableStateFlow<HashMap<String, List<TransferProgressItem>>> {
        return MutableStateFlow(HashMap())
    }
}

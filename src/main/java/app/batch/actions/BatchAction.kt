/*
 * Declares one suspending batch call that takes untyped pairs and returns any result.
 */
package app.batch.actions

interface BatchAction {
    suspend fun runBatch(vararg args: Pair<*, *>): Any?
}

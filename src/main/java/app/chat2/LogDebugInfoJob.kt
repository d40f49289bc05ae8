/*
 * Passes the given key-value pairs to the sync repository's fetchAll as varargs.
 */
package app.chat2

private suspend fun logDebugInfo(vm: ChatViewModel, props: Array<out Pair<String, String>>) {
    vm.syncRepository.value.fetchAll(*props)
}

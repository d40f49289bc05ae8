/*
 * Has the info repository reset its redundant data; this takes no arguments.
 */
package app.chat2

private suspend fun resetRedundantData() {
    MessagesUtil.infoRepoLazy.value.repository.resetRedundantData()
}

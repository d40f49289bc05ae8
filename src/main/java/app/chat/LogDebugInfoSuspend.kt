/*
 * Hands the given name/value pairs to the shared CommonUseCase's fetchAll.
 */
package app.chat

suspend fun logDebugInfoSuspend(infos: Array<Pair<String,String>>) {
  val chatService by ChatModules.chatServiceLazy
  chatService.fetchAll(*infos)
}

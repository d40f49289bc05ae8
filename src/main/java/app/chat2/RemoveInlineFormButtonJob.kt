/*
 * Asks the list repository to remove the inline form button for one chat id.
 */
package app.chat2

private suspend fun removeInlineFormButton(chid: String) {
    MessagesUtil.listRepoLazy.value.repository.removeInlineFormButton(chid)
}

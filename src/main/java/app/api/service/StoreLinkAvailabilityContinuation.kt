/*
 * Passes the link string unchanged to api.checkLinkAvailable and returns its result.
 */
package app.api.service

suspend fun StoreService.getStoreLinkAvailability(link : String) =
    api.checkLinkAvailable(link)

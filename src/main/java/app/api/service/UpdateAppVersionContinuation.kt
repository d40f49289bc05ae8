/*
 * When invoked, passes its two strings, appName first and then version, to
 * StoreApi.updateAppVersion.
 */
package app.api.service

class UpdateAppVersionContinuation(
    private val service: StoreService,
    private val appName: String,
    private val version: String
) {

    suspend operator fun invoke() = service.api.updateAppVersion(appName, version)

}

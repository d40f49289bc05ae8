/*
 * Fetches a store's home banners through the store service's api.
 */
package app.api.service

suspend fun GetHomeBannersContinuation(service: StoreService, storeId: String) = service.api.getHomeBanners(storeId)

/*
 * The store details shown on a business card.
 */
package app.businesscard

data class StoreData(
    var storeName: String?,
    var ownerName: String?,
    var storePhone: String?,
    var storeLink: String?,
)

/*
 * Contract for checking a store link and submitting one for a store.
 */
package app.storelink

interface LinkValidator {
    fun validateLinkForStore(storeId: String, link: String)
    fun checkStoreLink(link: String)
}

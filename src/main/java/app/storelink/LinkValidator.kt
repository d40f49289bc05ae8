package app.storelink

/**
 * validateLinkForStore runs on save and checkStoreLink runs after typing pauses.
 */
interface LinkValidator {
    fun validateLinkForStore(link: String, storeId: String)
    fun checkStoreLink(link: String)
}

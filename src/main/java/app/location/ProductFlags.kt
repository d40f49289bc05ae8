/*
 * Holds two shared, mutable string lists of product-type and store-type keys; because they are
 * ArrayLists on a singleton, any caller's changes are seen app-wide.
 */
package app.location

object ProductFlags {
    /* product type keys */
    val kycProductTypes: ArrayList<String> = arrayListOf(
        "BASIC_KYC",
        "BASIC_QRIS",
        "KYC_W_DOCS",
        "QRIS_W_DOCS",
        "IS_LENDING",
        "IS_BNPL_REGISTRATION_COMMERCE",
        "IS_BNPL_REGISTRATION_PPOB",
        "IS_BNPL",
    )

    /* store type keys */
    val storeTypes: ArrayList<String> = arrayListOf("STORE_FRONT", "IN_STORE")
}

/*
 * Inventory flags for the products screen; both flags default to false.
 */
package app.product

data class InventoryState(
    @JvmField val inventory: Boolean = false,
    @JvmField val stockUpdateInProgress: Boolean = false,
    val inventoryFirstEnabledAt: Long? =  null
)

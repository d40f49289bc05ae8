package app.product

/**
 * Defaults: inventory off, no stock update running, no first-enabled time.
 */
data class InventoryState(
    val inventory: Boolean = false,
    val stockUpdateInProgress: Boolean = false,
    val inventoryFirstEnabledAt: Long? =  null
)

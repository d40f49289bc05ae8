/*
 * Holds one product unit as the list shows it; createdAt and isSelected can change after
 * construction, the other fields cannot.
 */
package app.productunit

data class ProductUnitData(
    var createdAt: Long? = null,
    val unitName: String,
    val storeId: String? = null,
    val unitId: String? = null,
    var isSelected: Boolean = false,
    val isDefault :Boolean = false
) {
    override fun toString(): String {
        return "ProductUnitDataModel(createdAt=$createdAt, unitName=$unitName, storeId=$storeId, unitId=$unitId, isSelected=$isSelected, isDefault=$isDefault)"
    }
}

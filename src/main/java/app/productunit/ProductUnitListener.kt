/*
 * Callbacks through which a unit list reports a tapped unit or an edit request.
 */
package app.productunit

interface ProductUnitListener {
    fun onUnitClicked(unit: ProductUnitData)
    fun onEditClicked(unit: ProductUnitData)
}

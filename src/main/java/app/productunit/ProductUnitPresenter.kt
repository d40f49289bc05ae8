/*
 * Declares what a unit screen asks of its presenter: load, add, update and teardown.
 */
package app.productunit

interface ProductUnitPresenter {
    fun getListProductUnit(storeId: String)
    fun onDestroy()
    fun addProductUnit(unit: ProductUnitData)
    fun updateProductUnit(unit: ProductUnitData)
}

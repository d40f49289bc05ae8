/*
 * A function object that takes a typed unit name and asks the dialog's presenter to add a unit
 * with that name under the dialog's storeId.
 */
package app.productunit

internal class AddUnitAction(val dialog: ProductUnitDialog) : (String) -> Unit {
    override fun invoke(unitName: String) {
        dialog.presenter.addProductUnit(
            ProductUnitData(unitName = unitName, storeId = dialog.storeId)
        )
    }
}

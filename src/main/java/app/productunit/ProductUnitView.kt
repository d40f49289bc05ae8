/*
 * Declares the view operations ProductUnitDialog implements: messages, unit list, loading and
 * input toggling.
 */
package app.productunit

interface ProductUnitView {

    fun showMessage(message: String)

    fun showUnits(units: List<ProductUnitData>)

    fun hideInputs()

    fun showLoading(isLoading: Boolean)

    fun showInputs()

}

/*
 * Wraps a unit-selection callback so the component marks the chosen unit before onChange receives
 * it.
 */
package app.createproduct

import app.productunit.ProductUnitData
import com.seldeno.android.create_store.ui.product.ProductQuantityViewComponent

class QuantityChangeHandler(
    private val component: ProductQuantityViewComponent,
    private val onChange: (ProductUnitData) -> Unit
) : (ProductUnitData) -> Unit {

    override fun invoke(data: ProductUnitData)
    {
        // Runs first, so onChange already sees the updated component.
        component.selectUnit(data)
        onChange(data)
    }
}

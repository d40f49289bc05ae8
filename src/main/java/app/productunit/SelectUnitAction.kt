/*
 * Forwards a chosen unit to the Builder's onSelect callback, doing nothing when that callback is
 * null.
 */
package app.productunit

internal class SelectUnitAction(val args: ProductUnitDialog.Builder) :
    (ProductUnitData) -> Unit {
    override fun invoke(unit: ProductUnitData) {
        args.onSelect?.invoke(unit)
    }
}

package app.preferences

import app.productunit.ProductUnitData

class UnitCatalog(preferencesContract: PreferencesContract) : Clearable {

    val contract = preferencesContract

    /**
     * Four built-in units; only the first, Pcs, is flagged default.
     */
    val units = arrayListOf(
        ProductUnitData(isDefault = true, unitName = "Pcs"),
        ProductUnitData(isDefault = false, unitName = "Kg"),
        ProductUnitData(isDefault = false, unitName = "Gram"),
        ProductUnitData(isDefault = false, unitName = "Lusin"),
    )

    init {
        // Captures the generic type of the unit list; the instance itself is not kept
        UnitListType()
    }

    class UnitListType : com.google.gson.reflect.TypeToken<ArrayList<ProductUnitData>>()

    /**
     * Wipes everything the injected contract stores, not just units.
     */
    override fun clear() {
        contract.clear()
    }
}

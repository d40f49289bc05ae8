package com.seldeno.android.create_store.ui.product

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.createproduct.ActionClickListener
import app.productunit.ProductUnitData
import com.tokoko.and.R

/**
 * The product form's "how many of which unit" row: a quantity field and the unit, which opens the
 * store's unit sheet when tapped.
 */
class ProductQuantityViewComponent(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val quantityInput: EditText
    private val unitText: TextView

    /** The selected unit's name, as the unit sheet preselects it. */
    @JvmField var unitName: String? = null
    private var unitId: String? = null

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_product_quantity, this, true)
        quantityInput = findViewById(R.id.quantityInput)
        unitText = findViewById(R.id.unitText)
    }

    /** Taps on the unit open the unit sheet of the store; the unit picked there is selected and handed to [onChange]. */
    fun loadUnits(storeId: String?, unitId: String?, onChange: (ProductUnitData) -> Unit) {
        if (unitId != null) this.unitId = unitId
        unitText.setOnClickListener(ActionClickListener(storeId, this, onChange))
    }

    fun selectUnit(data: ProductUnitData) = setUnit(data)

    fun setUnit(data: ProductUnitData) {
        unitId = data.unitId
        setSelectedUnitName(data.unitName)
    }

    fun setSelectedUnitName(name: String?) {
        unitName = name
        unitText.text = name
    }

    fun setQuantity(quantity: String) = quantityInput.setText(quantity)

    /** Null until a unit is selected; an empty or unreadable quantity counts as 1. */
    fun getProductQuantityUnit(): ProductUnitResultModel? {
        val name = unitName ?: return null
        val quantity = quantityInput.text.toString().toIntOrNull() ?: 1
        return ProductUnitResultModel(quantity, unitId ?: name, name)
    }
}

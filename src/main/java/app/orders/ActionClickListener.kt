package app.orders

import android.view.View
import app.productunit.ProductUnitAdapter
import app.productunit.ProductUnitData

/**
 * A click on an action icon of a list row, handed to the row's owner with the row's item.
 * For a unit row (the edit icon): the unit is opened for renaming.
 */
class ActionClickListener(private val owner: Any, private val item: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (owner) {
            is ProductUnitAdapter -> owner.listener.onUnitClicked(item as ProductUnitData)
        }
    }
}

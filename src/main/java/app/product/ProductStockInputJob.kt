/*
 * Handles a stock text change for one row of a ProductStockAdapter. It keeps adapter.editedStock,
 * which maps adapter position to an edited copy of the product, in step with adapter.products, and
 * it tells adapter.listener about each change. Non-blank text stores a copy of the product with
 * the new stock while fewer than 20 rows are tracked or the row is already tracked. Otherwise it
 * reports the selection limit instead. Blank text drops the row's entry. Each branch rebuilds
 * products from the map's values, so the list order follows the map's iteration order rather than
 * row order.
 */
package app.product

import androidx.appcompat.widget.AppCompatEditText
import com.tokoko.and.R
import com.seldeno.android.models.Products
import logging.Logger

class ProductStockInputJob(
    private val editText: AppCompatEditText,
    private val adapter: ProductStockAdapter,
    private val watcher: ProductStockAdapter.EditStockViewHolder,
    private val product: Products
) {
    /**
     * Only runs while this field has focus, so text set while the field is unfocused is ignored.
     * Non-blank text is expected to be digits; digits too many for an Int count as above 99999.
     */
    operator fun invoke(newStockText: CharSequence?) {
        if (!newStockText.isNullOrBlank() && editText.hasFocus()) {
            // Unparseable or Int-overflowing text falls back to Int.MAX_VALUE and so counts as
            // over the limit. For example, "100000" shows the error background and "99999" does
            // not. This check does not return, so an over-limit value is still stored below.
            if ((newStockText.toString().toIntOrNull() ?: Int.MAX_VALUE) > 99999) {
                Logger.log("price greater than 99999----->$newStockText")
                adapter.listener.onStockLimitExceeded()
                editText.setBackgroundResource(R.drawable.rounded_border_error_4_radius)
            } else {
                // This only logs; the actual limit handling is in the branches below.
                if (adapter.editedStock.size >= 20 && !adapter.editedStock.containsKey(watcher.absoluteAdapterPosition)) {
                    Logger.log("size exceeds selection limit")
                }
                editText.setBackgroundResource(R.drawable.rounded_border_input)
            }

            val updatedStock = product.copy(stock = newStockText.toString().toDouble())

            // At most 20 edited products are tracked, keyed by adapter position
            if (adapter.editedStock.size < 20) {
                adapter.editedStock.put(watcher.absoluteAdapterPosition, updatedStock)
                Logger.log("product added----->${watcher.absoluteAdapterPosition} with stock ${updatedStock.stock}")
                adapter.products.clear()
                adapter.products.addAll(adapter.editedStock.values)
                Logger.log("size of productList---->${adapter.products.size}")
                adapter.listener.onStockChanged(adapter.products)
            } else if (adapter.editedStock.size == 20 && adapter.editedStock.containsKey(watcher.absoluteAdapterPosition)) {
                adapter.editedStock.put(watcher.absoluteAdapterPosition, updatedStock)
                adapter.products.clear()
                adapter.products.addAll(adapter.editedStock.values)
                Logger.log("selectionLimit reached size ${adapter.products.size}")
                adapter.listener.onStockChanged(adapter.products)
            } else {
                // A new row beyond the limit is reported with the map as it was before this row,
                // and is not added.
                adapter.listener.onSelectionLimitReached(adapter.editedStock, watcher.absoluteAdapterPosition)
                adapter.products.clear()
                adapter.products.addAll(adapter.editedStock.values)
                Logger.log("max prod reached----->${adapter.editedStock.keys}  ${adapter.products.forEach { it.stock }}")
            }
        }

        // Clearing the field removes the row, so it stops counting toward the 20-row limit.
        if (newStockText.isNullOrBlank() && editText.hasFocus()) {
            Logger.log("textRemoved----->")
            if (adapter.editedStock.containsKey(watcher.absoluteAdapterPosition)) {
                Logger.log("removed from hashmap---->${adapter.editedStock.size} product ${product.productId}")
                adapter.editedStock.remove(watcher.absoluteAdapterPosition)
            }

            adapter.products.clear()
            adapter.products.addAll(adapter.editedStock.values)
            adapter.listener.onStockChanged(adapter.products)
        }
    }
}

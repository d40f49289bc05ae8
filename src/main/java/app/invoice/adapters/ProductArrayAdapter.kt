/*
 * Supplies product rows to an ArrayAdapter-backed list, showing each product's name, an optional
 * stock count and the price that applies.
 */
package app.invoice.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatTextView
import com.tokoko.and.R
import com.seldeno.android.ui.invoice.model.ProductsItem
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.gone

class ProductArrayAdapter(
    private val context: Context,
    val productList: ArrayList<ProductsItem>,
    private val showStock: Boolean
) : ArrayAdapter<ProductsItem>(context, R.layout.invoice_add_product_item, productList) {
    override fun getCount(): Int {
        return productList.size
    }

    override fun getItem(position: Int): ProductsItem {
        return productList[position]
    }

    /**
     * Reuses convertView when given, else inflates through the Activity's layout inflater, so
     * context must be an Activity or the cast throws.
     */
    @SuppressLint("ViewHolder", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val listItem = convertView ?: (context as Activity).layoutInflater.inflate(
            R.layout.invoice_add_product_item,
            parent,
            false
        )
        listItem?.run {
            val item = productList[position]
            val tvProductName =
                findViewById<AppCompatTextView>(R.id.tvProductName)

            val tvProductPrice =
                findViewById<AppCompatTextView>(R.id.tvProductPrice)

            val tvProductStockCount =
                findViewById<AppCompatTextView>(R.id.tvProductStockCount)

            tvProductName.text = item.productName

            // showStock is fixed for each adapter, so hiding the stock label on a recycled row
            // never needs to be undone.
            if (showStock) {
                tvProductStockCount.text = "Stok: ${item.stock}"
            } else {
                tvProductStockCount.gone()
            }

            // A discounted price of 0 means no discount, so the list price is shown. Price 20000
            // with discount 0 shows 20000, and with discount 15000 shows 15000. A null discounted
            // price leaves the text null.
            tvProductPrice.text = if (item.priceDiscounted == 0L) {
                item.price?.formatRupiah(true)
            } else {
                item.priceDiscounted?.formatRupiah(true)
            }
        }
        return listItem!!
    }
}

/*
 * Shows invoice line items with unit price, quantity, total and discount, plus buttons to change
 * quantity or remove the item. productList is a public field read on every bind, so callers
 * replace or edit it and then notify the adapter themselves. Button clicks are forwarded to
 * ProductActionListener with the bound item; the adapter itself never changes the list or any
 * quantity.
 */
package app.invoice.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.tokoko.and.R
import databinding.LayoutInvoiceAddItemBinding
import com.seldeno.android.ui.invoice.model.ProductsItem
import com.seldeno.android.utils.disable
import com.seldeno.android.utils.enable
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import androidx.core.content.ContextCompat

class ProductListAdapter(
    val context: Context,
    private val editable : Boolean,
    private val listener: ProductActionListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var productList = ArrayList<ProductsItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):RecyclerView.ViewHolder {
        return ProductViewHolder(LayoutInvoiceAddItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with((holder as ProductViewHolder).binding){
            val product = productList[position]
            tvInvoiceProductName.text = product.name
            // The unit price is formatted with formatRupiah(…, false), the line total below with
            // true.
            tvPricePerProduct.text = "@${product.price?.let { formatRupiah(it, false) }}"
            tvProductQuantity.text = product.quantity.toString()
            tvInvoiceProductPrice.text = product.totalPrice?.let { formatRupiah(it, true) }
            // The discount is appended as stored, between a fixed prefix and a percent sign, with
            // no number formatting.
            tvInvoiceProductDiscount.text = StringBuilder().append("Diskon ").append(product.discount).append(" %").toString()

            // When editable is true, the quantity and delete buttons are hidden and the quantity
            // box gets the inactive background; otherwise they are shown with the selector
            // background.
            if(editable){
                ivDecreaseProduct.gone()
                ivIncreaseProduct.gone()
                ivInvoiceDeleteProduct.gone()
                llInvoiceQuantity.background = ContextCompat.getDrawable(context, R.drawable.rounded_inactive_button_8dp)
            }else{
                ivDecreaseProduct.show()
                ivIncreaseProduct.show()
                ivInvoiceDeleteProduct.show()
                llInvoiceQuantity.background = ContextCompat.getDrawable(context, R.drawable.button_rounded_selector_grey)
            }

            // Decrease is disabled at zero or below; a null quantity leaves its enabled state as
            // the recycled view had it.
            product.quantity?.let {
                if(it <= 0.0) ivDecreaseProduct.disable()
                else ivDecreaseProduct.enable()
            }
            // Listeners are reattached on each bind so they capture this row's product, not the
            // one a recycled holder showed before.
            ivIncreaseProduct.setOnClickListener {
                listener.onIncreaseQuantity(product)
            }
            ivDecreaseProduct.setOnClickListener {
                listener.onDecreaseQuantity(product)
            }
            ivInvoiceDeleteProduct.setOnClickListener {
                listener.onDeleteProduct(product)
            }
            // A tap on the row only shows a short toast, and only when editable is true.
            root.setOnClickListener {
                if(editable) {
                    Toast.makeText(
                        context,
                        "Mohon klik tombol simpan untuk menyimpan perubahan",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun getItemCount(): Int = productList.size


    inner class ProductViewHolder(val binding: LayoutInvoiceAddItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface ProductActionListener{
        fun onDeleteProduct(product : ProductsItem)
        fun onIncreaseQuantity(product: ProductsItem)
        fun onDecreaseQuantity(product: ProductsItem)
    }

}

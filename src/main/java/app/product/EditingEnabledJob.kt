/*
 * Loads a product by the fragment's id and copies its name, description, weight and prices into
 * the edit form, skipping any field whose view is absent.
 */
package app.product

import com.seldeno.android.models.Products
import com.seldeno.android.utils.formatRupiah

class EditingEnabledJob internal constructor(private val fragment: AddEditProductFragment) {
    fun run() {
        fragment.viewModel.fetchProductData(
            fragment.productId!!,
            object : Function1<Products, Unit> {
                override fun invoke(products: Products) {
                    // The callback writes nothing when the fragment's binding is null at the time
                    // the product arrives.
                    if (fragment.binding != null) {
                        if (fragment.binding!!.productName != null) {
                            fragment.binding!!.productName!!.setText(products.productName ?: "")
                        }
                        if (fragment.binding!!.productDisc != null) {
                            fragment.binding!!.productDisc!!
                                .setText(products.productDescription?.replace("\\n", "\n"))
                        }
                        if (products.weight != null) {
                            // Weight is truncated to a whole number, so 250.7 shows as 250.
                            val intVal = products.weight!!.toFloat().toInt()
                            if (fragment.binding!!.etProductWeight != null) {
                                fragment.binding!!.etProductWeight!!.setText(intVal.toString())
                            }
                        }
                        if (fragment.binding!!.editTextPrice != null) {
                            fragment.binding!!.editTextPrice!!
                                .setText(products.price.formatRupiah(false))
                        }
                        // A discounted price of 0 leaves the discount field untouched.
                        if (products.priceDiscounted != 0L && fragment.binding!!.editTextPriceDiscounted != null) {
                            fragment.binding!!.editTextPriceDiscounted!!.setText(
                                products.priceDiscounted.formatRupiah(false)
                            )
                        }
                    }
                }
            }
        )
    }
}

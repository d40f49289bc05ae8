/*
 * Clears the screen's product list, then sends an empty list through the view model's products
 * channel.
 */
package app.product

import com.seldeno.android.ui.product.UpdateProductStockScreen
import java.util.ArrayList

internal class ClearSearchCoroutine(
    private val screen: UpdateProductStockScreen
) {
    suspend operator fun invoke() {
        screen.resetProductList()
        screen.productViewModel.productsChannel.send(ArrayList())
    }
}

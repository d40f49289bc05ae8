/*
 * Resets the stock form, then sends an empty list to productsChannel.
 */
package com.seldeno.android.ui.product

suspend fun UpdateProductStockLoader(screen: UpdateProductStockScreen) {
    screen.resetStockForm()
    screen.productViewModel.productsChannel.send(ArrayList())
}

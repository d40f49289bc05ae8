/*
 * Wraps a single enum instance, INSTANCE, that has a private lateinit list of ProductsItem and an
 * empty companion object.
 */
package com.seldeno.android.ui.invoice.ui

import com.seldeno.android.ui.invoice.model.ProductsItem
import java.util.ArrayList

enum class ProductListHolder {
    INSTANCE;

    private lateinit var mObjectList : ArrayList<ProductsItem>

    companion object
}

/*
 * Handles LiveData values for the bulk update screen, and the constructor's kind picks how each
 * value is read. Kind 0 reads a UiState: Loading shows the spinner, Idle hides it, and Error hides
 * it and shows a toast. Kind 1 also reads a UiState, but Idle hides the keyboard and closes the
 * screen with RESULT_OK. Any other kind reads a ProductsListResponse page and appends its products
 * to the screen's adapter.
 */
package app.product

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.lifecycle.Observer
import app.ui.listeners.UiState
import com.tokoko.and.R
import com.seldeno.android.models.ProductType
import com.seldeno.android.models.ProductsListResponse
import com.seldeno.android.ui.product.ProductBulkUpdateScreen
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show

class ProductBulkObserver(private val screen: ProductBulkUpdateScreen, private val kind: Int) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // A null value falls to the no-action branch. A value that is not a UiState throws
                // ClassCastException at this cast, and the same holds for the other casts below.
                val uiState = value as UiState?
                when (uiState) {
                    is UiState.Error -> {
                        screen.binding.loading.gone()
                        Toast.makeText(
                            screen,
                            uiState.message.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    UiState.Loading -> screen.binding.loading.show()
                    UiState.Idle -> screen.binding.loading.gone()
                    else -> {
                        // no action
                    }
                }
            }
            1 -> {
                val uiState = value as UiState?
                when (uiState) {
                    is UiState.Error -> {
                        screen.binding.loading.gone()
                        // Unlike kind 0, this branch shows a toast only when the error message is
                        // non-null.
                        uiState.message?.let {
                            Toast.makeText(
                                screen,
                                it,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    is UiState.Loading -> screen.binding.loading.show()
                    is UiState.Idle -> {
                        // If no view has focus, a new View built on the screen supplies the window
                        // token passed here.
                        val imm = screen.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(
                            (screen.currentFocus ?: View(screen)).windowToken,
                            0
                        )
                        // The result is set before finish so the calling activity receives
                        // RESULT_OK.
                        screen.setResult(Activity.RESULT_OK)
                        screen.finish()
                    }
                    else -> {
                        // no action
                    }
                }
            }
            else -> {
                val response = value as ProductsListResponse?
                if (response != null) {
                    for (product in response.result) {
                        val productType = product.type
                        // Products whose type is null or blank default to the name of
                        // ProductType.PHYSICAL before they are added.
                        if (productType == null || productType.isBlank()) {
                            product.type = ProductType.PHYSICAL.name
                        }
                    }
                    // Each page is appended rather than replacing the list, so items build up
                    // across pages, and notifyDataSetChanged redraws the whole list.
                    screen.productUpdateAdapter.products.addAll(response.result)
                    screen.productUpdateAdapter.notifyDataSetChanged()
                    // This checks the item count after the append. If the list is still empty, the
                    // spinner stays up and totalCount is unchanged.
                    if ((screen.binding.productsRv.adapter?.itemCount ?: 0) > 0) {
                        screen.binding.productsRv.show()
                        screen.binding.loading.gone()
                        // The running total adds this page's size: with totalCount 20 and a page
                        // of 10 products, the title is formatted with 30.
                        screen.totalCount = screen.totalCount + response.result.size
                        screen.binding.tvNameTrx.text = screen.getString(
                            R.string.update_bulk_product_weight_title,
                            screen.totalCount
                        )
                        screen.binding.weightActionLayout.show()
                        screen.binding.bulkWeightUpdateContainer.show()
                        // The click listeners are set again on every non-empty page, with kind 1
                        // for tvAmount and kind 2 for tvAmountStatus.
                        screen.binding.tvAmount.setOnClickListener(
                            ProductBulkUpdateClickListener(
                                screen,
                                1
                            )
                        )
                        screen.binding.tvAmountStatus.setOnClickListener(
                            ProductBulkUpdateClickListener(
                                screen,
                                2
                            )
                        )
                    }
                }
            }
        }
    }
}

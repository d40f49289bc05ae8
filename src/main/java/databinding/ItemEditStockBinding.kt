/*
 * Binds one stock row from an already inflated view. bind casts that view to ConstraintLayout,
 * then finds the five child views by id and passes them to the constructor in its parameter order.
 * No inflation happens here.
 */
package databinding

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** One product's row on the stock update screen (item_edit_stock): current stock and the new one. */
class ItemEditStockBinding(
    private val rootLayout: ConstraintLayout,
    val etLatestStockValue: AppCompatEditText,
    val productImage: ImageView,
    val productName: AppCompatTextView,
    val tvCurrentStockValue: AppCompatTextView,
    val tvProductSKU: AppCompatTextView,
) : ViewBinding {
    /**
     * Returns the row view given to bind, typed as ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootLayout

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemEditStockBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.etLatestStockValue),
            view.findViewById(R.id.productImage),
            view.findViewById(R.id.productName),
            view.findViewById(R.id.tvCurrentStockValue),
            view.findViewById(R.id.tvProductSKU),
        )
    }
}

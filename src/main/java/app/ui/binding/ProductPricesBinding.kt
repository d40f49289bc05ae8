/*
 * Gives typed access to the wholesale-price editor: the on/off switch, the title and hint, the
 * block of flat and percent type choices, the price list, the add button and the save button.
 * inflate builds the layout with no parent, finds each view by id and passes them to the
 * constructor by position. The root stays private and is reached through getRoot.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The wholesale-price editor (activity_product_prices, ProductPricesActivity). */
class ProductPricesBinding(
    private val rootLayout: ConstraintLayout,
    @JvmField val backButton: ImageView,
    @JvmField val wholesaleSwitch: SwitchCompat,
    @JvmField val wholesalePriceTitle: AppCompatTextView,
    @JvmField val wholesalePriceHint: AppCompatTextView,
    @JvmField val clWholesalePriceTypeWholesaleOn: ConstraintLayout,
    @JvmField val wholesaleTypeFlat: AppCompatTextView,
    @JvmField val wholesaleTypePerc: AppCompatTextView,
    @JvmField val wholesalePricesRv: RecyclerView,
    @JvmField val addPriceButton: AppCompatTextView,
    @JvmField val saveButton: AppCompatButton,
) : ViewBinding {
    /**
     * Returns the root as ConstraintLayout, so callers need no cast for its layout methods.
     */
    override fun getRoot(): ConstraintLayout = rootLayout

    companion object {
        /**
         * Exposes inflate to Java as a static method of the class itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ProductPricesBinding {
            // No parent is given, so nothing is attached here and the root's layout attributes get
            // no LayoutParams yet.
            val view: View = inflater.inflate(R.layout.activity_product_prices, null, false)
            // Arguments are positional, and five of them are AppCompatTextView. A swapped id would
            // still compile and bind the wrong view.
            return ProductPricesBinding(
                view as ConstraintLayout,
                view.findViewById(R.id.back_button),
                view.findViewById(R.id.wholesale_switch),
                view.findViewById(R.id.wholesale_price_title),
                view.findViewById(R.id.wholesale_price_hint),
                view.findViewById(R.id.cl_wholesale_price_type_wholesale_on),
                view.findViewById(R.id.wholesale_type_flat),
                view.findViewById(R.id.wholesale_type_perc),
                view.findViewById(R.id.wholesale_prices_rv),
                view.findViewById(R.id.add_price_button),
                view.findViewById(R.id.save_button),
            )
        }
    }
}

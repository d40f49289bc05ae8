/*
 * Gives typed access to the add-on editor's back button, add-on list, add button and save button.
 * inflate builds the layout without a parent, finds each view by id and passes them to the
 * constructor. The root stays private and is returned by getRoot.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The add-on editor (activity_product_addons, ProductAddonsActivity). */
class ProductAddonsBinding(
    private val rootLayout: ConstraintLayout,
    @JvmField val backButton: ImageView,
    @JvmField val addonsRv: RecyclerView,
    @JvmField val addAddonButton: AppCompatTextView,
    @JvmField val saveButton: AppCompatButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout

    companion object {
        /**
         * Lets Java call ProductAddonsBinding.inflate(...) directly rather than through Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ProductAddonsBinding {
            // With a null parent, the root's own layout attributes are not turned into
            // LayoutParams at this point. The cast below requires the layout's root to be a
            // ConstraintLayout.
            val view: View = inflater.inflate(R.layout.activity_product_addons, null, false)
            return ProductAddonsBinding(
                view as ConstraintLayout,
                view.findViewById(R.id.back_button),
                view.findViewById(R.id.addons_rv),
                view.findViewById(R.id.add_addon_button),
                view.findViewById(R.id.save_button),
            )
        }
    }
}

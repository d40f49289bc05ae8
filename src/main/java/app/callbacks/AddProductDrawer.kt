package app.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.seldeno.android.ui.product.AddEditProductScreen
import com.tokoko.and.R

/**
 * The add-product drawer that the new_product link opens over the products tab: a new product
 * (the product form, as the tab's add button opens it) or products from the catalogue (the form
 * opened on its catalogue picker, which goes on to the catalogue builder).
 */
class AddProductDrawer : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.add_product_drawer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.addProductManual).setOnClickListener { open(false) }
        view.findViewById<View>(R.id.addProductCatalogue).setOnClickListener { open(true) }
        // The link "from_catalogue" sets the flag as the drawer is shown: the catalogue comes at once.
        if (earlyShowCatalogOption) {
            earlyShowCatalogOption = false
            open(true)
        }
    }

    private fun open(fromCatalogue: Boolean) {
        startActivity(AddEditProductScreen.newIntent(requireContext(), null, fromCatalogue))
        dismissAllowingStateLoss()
    }

    companion object {
        const val TAG = "AddProductDrawer"

        /** Set once by the catalogue link; the next drawer shown opens the catalogue option and clears it. */
        @JvmStatic var earlyShowCatalogOption = false

        fun FragmentManager.newInstance(): AddProductDrawer = AddProductDrawer()
    }
}

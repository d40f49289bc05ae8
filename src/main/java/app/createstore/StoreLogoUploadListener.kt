/*
 * Handles the result of the logo upload: on success it stores the link, shows and loads the logo
 * and saves the store; on failure it shows the error in a toast.
 */
package app.createstore

import android.widget.Toast
import com.seldeno.android.create_store.FragmentEditStore
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.loadImage
import com.seldeno.android.utils.show

class StoreLogoUploadListener(val store: FragmentEditStore) : (String, String) -> Unit {
    override fun invoke(
        error: String,
        link: String
    ) {
        // An empty error means the upload succeeded
        if (error.isEmpty()) {
            store.storeLogoUrl = link
            store.binding?.storeLogoImage?.show()
            store.binding?.logoPlaceholder?.show()
            store.binding?.storeLogoImage?.loadImage(link)
            store.saveStore()
        } else {
            if (store.isAdded) Toast.makeText(store.context, error, Toast.LENGTH_SHORT).show()
        }

        // Work that needs the fragment's context is guarded by isAdded, and the progress bar is
        // hidden whichever way the upload ended.
        if (store.isAdded) {
            store.binding?.progressBar?.gone()
        }
    }
}

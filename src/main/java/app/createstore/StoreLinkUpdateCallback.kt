/*
 * Applies a changed store link: shows a toast, writes the link into the draft, republishes the
 * draft and saves it to preferences.
 */
package app.createstore

import android.widget.Toast
import com.seldeno.android.create_store.FragmentEditStore

class StoreLinkUpdateCallback(private val store: FragmentEditStore) : (String) -> Unit {
    override fun invoke(link: String) {
        Toast.makeText(store.context, "Link toko berhasil diubah", Toast.LENGTH_LONG).show()
        with(store.editStoreViewModel) {
            storeDraft.newStoreLink = link
            _storeData.value = storeDraft
            // A blank link sets the new-store flag to false.
            _newStoreFlag.value = !link.isBlank()
            storePrefs.saveStore(storeDraft)
        }
    }
}

package app.createstore

import android.widget.Toast
import com.seldeno.android.create_store.FragmentEditStore

class StoreLinkUpdateCallback(private val store: FragmentEditStore) : (String) -> Unit {
    override fun invoke(link: String) {
        Toast.makeText(store.context, "Link toko berhasil diubah", Toast.LENGTH_LONG).show()
        with(store.editStoreViewModel) {
            draft.newStoreLink = link
            mutableStore.value = draft
            // isStoreNew is true whenever the link has non-whitespace content.
            isStoreNew.value = !link.isBlank()
            storePrefs.save(draft)
        }
    }
}

/*
 * Wraps an already-inflated store-location map sheet. bind casts the given view to
 * ConstraintLayout, and construction then looks up the close button, the search field, the name
 * and address texts and the mark-location button. Java callers use the static bind and read the
 * views as plain fields.
 */
package binding

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of create_store_locatioin_maps_dialog (the store-location map sheet). */
class CreateStoreLocatioinMapsDialogBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    @JvmField val ivCloseDialog: ImageView = rootView.findViewById(R.id.ivCloseDialog)
    @JvmField val etSearchLocation: AppCompatEditText = rootView.findViewById(R.id.etSearchLocation)
    @JvmField val tvLocationName: AppCompatTextView = rootView.findViewById(R.id.tvLocationName)
    @JvmField val tvLocationAddress: AppCompatTextView = rootView.findViewById(R.id.tvLocationAddress)
    @JvmField val btnMarkStoreLocation: AppCompatButton = rootView.findViewById(R.id.btnMarkStoreLocation)

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): CreateStoreLocatioinMapsDialogBinding = CreateStoreLocatioinMapsDialogBinding(view as ConstraintLayout)
    }
}

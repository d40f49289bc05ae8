/*
 * Inflates the store profile form and looks up its fourteen views once, while the binding is
 * built. Because the constructor is private, inflate is the only way to get one. inflate never
 * attaches the form to the parent, so the caller adds the root itself.
 */
package binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.makeramen.roundedimageview.RoundedImageView
import com.tokoko.and.R

/** The views of fragment_edit_store (the store profile form of FragmentEditStore). */
class StoreEditBinding private constructor(private val rootView: NestedScrollView) : ViewBinding {
    /**
     * Lookups run in declaration order as the instance is built; an id missing from the layout
     * yields null and fails the non-null property at once.
     */
    @JvmField val logoLayout: FrameLayout = rootView.findViewById(R.id.logoLayout)
    @JvmField val storeLogoImage: RoundedImageView = rootView.findViewById(R.id.storeLogoImage)
    @JvmField val logoPlaceholder: AppCompatImageView = rootView.findViewById(R.id.logoPlaceholder)
    @JvmField val editLogoIcon: AppCompatImageView = rootView.findViewById(R.id.editLogoIcon)
    @JvmField val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)
    @JvmField val storeNameInput: AppCompatEditText = rootView.findViewById(R.id.storeNameInput)
    @JvmField val characterLimitText: AppCompatTextView = rootView.findViewById(R.id.characterLimitText)
    @JvmField val storeLinkText: AppCompatTextView = rootView.findViewById(R.id.storeLinkText)
    @JvmField val storeLinkWarningText: AppCompatTextView = rootView.findViewById(R.id.storeLinkWarningText)
    @JvmField val categoryText: AppCompatTextView = rootView.findViewById(R.id.categoryText)
    @JvmField val addressText: AppCompatTextView = rootView.findViewById(R.id.addressText)
    @JvmField val addressDetailInput: AppCompatEditText = rootView.findViewById(R.id.addressDetailInput)
    @JvmField val addressInput: AppCompatEditText = rootView.findViewById(R.id.addressInput)
    @JvmField val saveButton: AppCompatTextView = rootView.findViewById(R.id.saveButton)

    override fun getRoot(): NestedScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): StoreEditBinding =
            StoreEditBinding(inflater.inflate(R.layout.fragment_edit_store, parent, false) as NestedScrollView)
    }
}

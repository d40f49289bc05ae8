/*
 * Wraps the inflated warning-dialog layout as a ViewBinding; inflate builds the root view, and
 * getRoot returns it.
 */
package id.lanvira.privypass_merchant_core.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of merchant_core_view_dialog_warning (the warning dialog's content). */
class WarningDialogBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WarningDialogBinding {
            val root = inflater.inflate(R.layout.merchant_core_view_dialog_warning, parent, false)
            // The view is always inflated unattached and added afterwards, so a null parent just
            // skips the add.
            if (attachToParent) parent?.addView(root)
            return WarningDialogBinding(root)
        }
    }
}

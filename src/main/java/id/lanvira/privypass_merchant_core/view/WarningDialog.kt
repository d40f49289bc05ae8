/*
 * Builds an AlertDialog around a separately inflated warning layout when the view is created, and
 * reports taps on that layout through onClose.
 */
package id.lanvira.privypass_merchant_core.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.base.BaseBindingView
import app.click.WindowColorUtil
import id.lanvira.privypass_merchant_core.databinding.WarningDialogBinding

class WarningDialog : BaseBindingView<WarningDialogBinding> {

    constructor(context: Context, set: AttributeSet?): super(context, set) {
        // Inflated with no parent and not attached, since the layout lives in the dialog rather
        // than in this view's hierarchy.
        WarningDialogBinding.inflate(
            LayoutInflater.from(this.context),
            null,
            false
        ).let {
            binding = it

            val builder = AlertDialog.Builder(context).setView(binding.root)
            alertDialog = builder.create()

            alertDialog.window?.let {
                WindowColorUtil.setWindowBackgroundColor(0, it)
            }

            alertDialog.window?.setGravity(Gravity.CENTER)
            alertDialog.setCanceledOnTouchOutside(true)
            // Only invokes onClose; dismissing is left to the callback or to a tap outside.
            binding.root.setOnClickListener { onClose?.invoke() }
        }
    }

    var onClose: (() -> Unit)? = null

}

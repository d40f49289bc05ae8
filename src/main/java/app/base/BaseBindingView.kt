/*
 * Base FrameLayout for custom views holding a view binding and an alert dialog; both are lateinit
 * and must be set by subclasses before use.
 */
package app.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog

abstract class BaseBindingView<B : androidx.viewbinding.ViewBinding>
constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    lateinit var binding: B
    lateinit var alertDialog: AlertDialog
}

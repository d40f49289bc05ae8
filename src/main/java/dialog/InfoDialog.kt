package dialog

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A message dialog set up by a builder action: title, message, and a positive and an optional
 * negative button, each running its action before the dialog closes.
 */
object InfoDialog {
    class Builder {
        var titleRes: Int? = null
        var messageRes: Int? = null
        var positiveTextRes: Int? = null
        var negativeTextRes: Int? = null
        var positiveAction: (() -> Unit)? = null
        var negativeAction: (() -> Unit)? = null
    }

    @JvmStatic
    fun create(context: Context, setup: Function1<Builder, Unit>): Dialog {
        val builder = Builder().also { setup.invoke(it) }
        val dialog = AlertDialog.Builder(context)
        builder.titleRes?.let { dialog.setTitle(it) }
        builder.messageRes?.let { dialog.setMessage(it) }
        builder.positiveTextRes?.let { dialog.setPositiveButton(it) { _, _ -> builder.positiveAction?.invoke() } }
        builder.negativeTextRes?.let { dialog.setNegativeButton(it) { _, _ -> builder.negativeAction?.invoke() } }
        return dialog.create()
    }
}

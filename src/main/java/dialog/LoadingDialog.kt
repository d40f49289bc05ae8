package dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** A dialog that only shows a spinning progress bar while something is on its way. */
class LoadingDialog(context: Context, style: Int) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}

package app.click

import com.garlazo.lib.webview.WebViewActivity
import com.tokoko.and.R
import dialog.InfoDialog

/** The "file too large" dialog of the web container's pickers: one button that closes it. */
class FileSizeErrorListener(private val activity: WebViewActivity) : Function1<InfoDialog.Builder, Unit> {
    override fun invoke(builder: InfoDialog.Builder) {
        builder.titleRes = R.string.aw_file_too_large_title
        builder.messageRes = R.string.aw_file_too_large_message
        builder.positiveTextRes = R.string.lib_understand
    }
}

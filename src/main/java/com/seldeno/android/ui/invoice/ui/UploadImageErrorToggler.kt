/*
 * Shows or hides the upload image error label for each Boolean it receives, and remembers the
 * latest value in a public field.
 */
package com.seldeno.android.ui.invoice.ui

import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show

internal class UploadImageErrorToggler(
    private val activity: CreateInvoiceActivity,
) : suspend (Boolean) -> Unit {
    var showError: Boolean = false

    override suspend fun invoke(showError: Boolean) {
        this.showError = showError
        if (showError) {
            activity.binding.uploadImageLayout.tvUploadImageError.show()
        } else {
            activity.binding.uploadImageLayout.tvUploadImageError.gone()
        }
    }
}

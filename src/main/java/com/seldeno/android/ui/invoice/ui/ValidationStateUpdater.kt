/*
 * Applies each validation result to the screen: it stores the flag both here and in the activity's
 * isValid, sets the subtitle background drawable and enables or disables the title text.
 */
package com.seldeno.android.ui.invoice.ui

import androidx.core.content.ContextCompat
import com.tokoko.and.R

internal class ValidationStateUpdater(
    private val activity: CreateInvoiceActivity,
) : suspend (Boolean) -> Unit {
    var enabled: Boolean = false

    override suspend fun invoke(enabled: Boolean) {
        this.enabled = enabled
        activity.isValid = enabled
        // The drawable is loaded through the subtitle view's own context.
        activity.binding.subtitleText.background = if (enabled) {
            ContextCompat.getDrawable(
                activity.binding.subtitleText.context,
                R.drawable.rounded_button_yellow,
            )
        } else {
            ContextCompat.getDrawable(
                activity.binding.subtitleText.context,
                R.drawable.rounded_button_yellow,
            )
        }
        activity.binding.titleText.isEnabled = enabled
    }
}

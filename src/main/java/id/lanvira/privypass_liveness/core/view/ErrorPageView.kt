/*
 * A LinearLayout that inflates the error page layout into itself and, on construction, loads the
 * error illustration drawable into its image view through AppHelper; onRetry is a callback slot
 * for callers to set.
 */
package id.lanvira.privypass_liveness.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.tokoko.and.R
import helper.AppHelper
import id.lanvira.privypass_liveness.databinding.ErrorPageBinding

class ErrorPageView(context: Context, attributes: AttributeSet) : LinearLayout(context, attributes) {
    private lateinit var binding: ErrorPageBinding
    var onRetry: (() -> Unit)? = null

    init {
        // Passing true for attachToParent adds the inflated views as children of this layout, so
        // no separate addView call is needed.
        binding = ErrorPageBinding.inflate(LayoutInflater.from(context), this, true)
        val illusError =
            ContextCompat.getDrawable(context, R.drawable.ic_error_liveness)

        AppHelper.loadImage(
            binding.ivError,
            illusError,
        )

    }

    fun setButtonColor(i: Int) {

    }

}

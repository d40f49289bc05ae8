/*
 * Inflates the asset check screen with no parent and wraps its FrameLayout root. No child views
 * are exposed.
 */
package id.lanvira.privypass_liveness.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of activity_implement_asset (the asset check screen). */
class ImplementAssetBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ImplementAssetBinding =
            ImplementAssetBinding(inflater.inflate(R.layout.activity_implement_asset, null, false) as FrameLayout)
    }
}

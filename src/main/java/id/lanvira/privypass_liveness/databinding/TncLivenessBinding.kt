/*
 * Inflates the terms page with no parent and wraps its FrameLayout root. No child views are
 * exposed.
 */
package id.lanvira.privypass_liveness.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of activity_tnc_liveness (the terms page). */
class TncLivenessBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TncLivenessBinding =
            TncLivenessBinding(inflater.inflate(R.layout.activity_tnc_liveness, null, false) as FrameLayout)
    }
}

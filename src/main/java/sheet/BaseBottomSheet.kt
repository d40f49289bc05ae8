/*
 * Base bottom sheet fragment that applies a frameless rounded-corner style in onCreate. When the
 * full-screen flag was set beforehand, it forces the sheet's behavior to expanded each time the
 * fragment starts.
 */
package sheet

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tokoko.and.R

open class BaseBottomSheet : BottomSheetDialogFragment() {
    private var fullScreen = false

    /** A full-screen sheet opens expanded over the whole height. */
    fun setFullScreen(fullScreen: Boolean) {
        this.fullScreen = fullScreen
    }

    override fun onStart() {
        super.onStart()
        // If the dialog is not a BottomSheetDialog, as? yields null and no state is set.
        if (fullScreen) (dialog as? com.google.android.material.bottomsheet.BottomSheetDialog)?.behavior?.state =
            com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_FRAME,
            R.style.BottomSheetDialogTheme_RoundCorner
        )
    }
}

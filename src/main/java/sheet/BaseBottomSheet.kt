package sheet

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tokoko.and.R

open class BaseBottomSheet : BottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the dialog frame, leaving the round-corner theme to shape the
        // sheet.
        setStyle(
            STYLE_NO_FRAME,
            R.style.BottomSheetDialogTheme_RoundCorner
        )
    }
}

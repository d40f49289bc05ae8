package bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The app's bottom sheets: reads the arguments when created, then, once the view exists, hands it
 * to onViewInitialized with the saved state and sets up views, listeners and observers; reports
 * the sheet's frame and its moves.
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private var lastSlideOffset = 0f

    open fun readArguments(bundle: Bundle?) {}
    open fun saveState(bundle: Bundle?) {}
    open fun onViewInitialized(view: View, savedInstanceState: Bundle?) {}
    open fun setupViews() {}
    open fun setupListeners() {}
    open fun setupObservers() {}
    open fun onSheetLayoutCreated(bottomSheetView: FrameLayout) {}
    open fun onStateChanged(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>, newState: Int, slideOffset: Float) {}
    open fun onSlide(view: View, slideOffset: Float) {}
    open fun onSheetCollapsed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments(arguments)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            val sheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                ?: return@setOnShowListener
            onSheetLayoutCreated(sheet)
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    this@BaseBottomSheetDialogFragment.onStateChanged(behavior, newState, lastSlideOffset)
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) onSheetCollapsed()
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    lastSlideOffset = slideOffset
                    this@BaseBottomSheetDialogFragment.onSlide(bottomSheet, slideOffset)
                }
            })
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewInitialized(view, savedInstanceState)
        setupViews()
        setupListeners()
        setupObservers()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveState(outState)
    }
}

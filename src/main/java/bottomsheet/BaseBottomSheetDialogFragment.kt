/*
 * Base class for bottom-sheet dialogs that fixes when subclass hooks run. Arguments are read in
 * onCreate, and read again with saved state in onActivityCreated. Views are set up in
 * onViewCreated. In onStart the sheet is expanded, made non-hideable and wired to the slide and
 * state hooks.
 */
package bottomsheet

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tokoko.and.R
import com.seldeno.android.utils.InitialDialogSheetCallback

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * First access needs the dialog window to exist, or the !! throws; that access also makes the
     * sheet background transparent and sets adjust-resize input mode, once.
     */
    private val sheetLayout by lazy {
        dialog?.window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!.let { view ->
            view.setBackgroundColor(Color.TRANSPARENT)
            dialog?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
            view
        }
    }

    val behavior by lazy {
        BottomSheetBehavior.from(sheetLayout)
    }

    abstract fun readArguments(bundle: Bundle?)

    abstract fun saveState(outState: Bundle)

    abstract fun onSheetLayoutCreated(sheetLayout: FrameLayout)

    abstract fun onSlide(
        sheet: View,
        slideOffset: Float
    )

    abstract fun onStateChanged(
        behavior: BottomSheetBehavior<FrameLayout>,
        state: Int,
        slideOffset: Float
    )

    abstract fun setupViews()

    abstract fun setupListeners()

    abstract fun onViewInitialized(view: View, savedInstanceState: Bundle?)

    /**
     * Last offset reported by the slide callback, passed on to onStateChanged; stays 1f until the
     * first slide.
     */
    private var slideOffset = 1f

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreate's call with arguments, so subclasses read twice, and on a fresh
        // start this bundle is null.
        readArguments(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments(arguments)
    }

    override fun onSaveInstanceState(state: Bundle) {
        saveState(state)
        super.onSaveInstanceState(state)
    }

    override fun onStart() {
        super.onStart()

        behavior.apply {
            // A zero peek followed by the expanded state opens the sheet fully; the later peek of
            // full display height keeps the collapsed state as tall as the screen.
            peekHeight = INITIAL_STATE
            state = BottomSheetBehavior.STATE_EXPANDED
            val callback = InitialDialogSheetCallback(
                slideListener = { sheet, slideOffset ->
                    this@BaseBottomSheetDialogFragment.slideOffset = slideOffset
                    onSlide(sheet, slideOffset)
                },
                stateListener = { _, state ->
                    onStateChanged(this@BaseBottomSheetDialogFragment.behavior, state, slideOffset)
                }
            )
            // replaces all existing callbacks with the single dialog callback
            setBottomSheetCallback(callback)
            isHideable = false
            peekHeight = Resources.getSystem().displayMetrics.heightPixels
        }

        // Called on every onStart, not just the first, so this hook may run several times.
        onSheetLayoutCreated(sheetLayout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewInitialized(view, savedInstanceState)
        setupViews()
        setupListeners()
    }
    /**
     * Returns this so setting arguments can be chained.
     */
    fun withArguments(arguments: Bundle?): BaseBottomSheetDialogFragment {
        this.arguments = arguments
        return this
    }
    fun showIfNotAdded(manager: FragmentManager, tag: String) {
        // Adds nothing if a fragment with this tag exists; commitAllowingStateLoss does not throw
        // after state is saved, but the add may then be lost on restore.
        if (manager.findFragmentByTag(tag) == null) manager.beginTransaction().apply {
            add(this@BaseBottomSheetDialogFragment, tag)
            commitAllowingStateLoss()
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}

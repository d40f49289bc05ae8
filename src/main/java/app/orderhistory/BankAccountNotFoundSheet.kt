/*
 * Shows the bank_account_not_found_bottomsheet layout as a bottom sheet that opens fully expanded,
 * with the DialogStyleRounded style and the BottomSheetBounceAnimation window animations.
 * onCreateView binds the layout with StateLayoutBinding. onViewCreated then wires two of its
 * views: the close image dismisses the dialog, and the other gets a
 * BankAccountNotFoundClickListener. The callback given to the constructor runs on dismissal only
 * when confirmed is true, so closing without anything setting confirmed just hides the sheet.
 */
package app.orderhistory

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.StateLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tokoko.and.R
import sheet.BaseBottomSheet

class BankAccountNotFoundSheet(
    private val onDismissCallback: () -> Unit
) : BaseBottomSheet() {

    /**
     * Public field, so code outside the class can set it before the sheet is dismissed.
     */
    @JvmField var confirmed: Boolean = false
    private var binding: StateLayoutBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as BottomSheetDialog).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            window?.setWindowAnimations(R.style.BottomSheetBounceAnimation)
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.DialogStyleRounded)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val contentView =
            inflater.inflate(R.layout.bank_account_not_found_bottomsheet, container, false)
        binding = StateLayoutBinding.bind(contentView)

        // The !! cannot fail here, as binding was assigned on the line above.
        return binding?.contentLayout!!
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (confirmed)
            onDismissCallback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.actionView?.setOnClickListener(BankAccountNotFoundClickListener(this, 0))

        binding?.imageView?.setOnClickListener {
            dialog?.dismiss()
        }
    }
}

// The sheet's views in the shared binding (StateLayoutBinding.bind): the sheet, its confirm button
// and its close image.
private val StateLayoutBinding.contentLayout get() = root
private val StateLayoutBinding.actionView get() = startView as View
private val StateLayoutBinding.imageView get() = contentView as View

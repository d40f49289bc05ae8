package app.addons

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.ui.binding.PaymentHistoryItemBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tokoko.and.R
import androidx.viewbinding.ViewBindings

/**
 * Title: AllowPhoneContactsBottomSheet
 * Description: AllowPhoneContactsBottomSheet
 *
 */
class AllowPhoneContactsBottomSheet(
    @JvmField val onDismissCallback: (() -> Unit)? = null
) : BottomSheetDialogFragment(){

    // region - Variables
    private var binding: PaymentHistoryItemBinding? = null
    // endregion

    // region - Lifecycle Methods

    /**
     * Invoked when Dialog is created
     *
     * @param savedInstanceState: Bundle
     * @return Dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.behavior.skipCollapsed = true
        // Opens fully expanded instead of at the peek height.
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // The window can be null, in which case no animation is set.
        bottomSheetDialog.window?.setWindowAnimations(R.style.BottomSheetBounceAnimation)
        return dialog
    }

    /**
     * Invoked when the fragment is created
     *
     * @param savedInstanceState: Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created in onCreateDialog, or the style is not
        // applied.
        setStyle(STYLE_NORMAL, R.style.DialogStyleRounded)
        // Recreated by the system (rotation, restored process) without the caller's callback: close.
        if (onDismissCallback == null) dismiss()
    }

    /**
     * Invoked when View is created
     *
     * @param inflater: LayoutInflater
     * @param container: ViewGroup
     * @param savedInstanceState: Bundle
     *
     * @return View View that is created
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.allow_phone_contacts_info_bottomsheet,container,false)
        // Id of the view currently looked up, reported if it is missing
        var missingId = R.id.guide1
        // Each lookup sets missingId first, so an early return@run leaves the failing id behind.
        // The return inside exits onCreateView with the binding already set, so the code after
        // this block runs only when a view was not found.
        run {
            val guide1 = ViewBindings.findChildViewById(root, R.id.guide1) as Guideline? ?: return@run
            missingId = R.id.guide2
            val guide2 = ViewBindings.findChildViewById(root, R.id.guide2) as Guideline? ?: return@run
            missingId = R.id.ivAllowPhoneContact
            val ivAllowPhoneContact = ViewBindings.findChildViewById(root, R.id.ivAllowPhoneContact) as AppCompatImageView? ?: return@run
            missingId = R.id.tvAllowPhoneContactsTitle
            val tvAllowPhoneContactsTitle = ViewBindings.findChildViewById(root, R.id.tvAllowPhoneContactsTitle) as AppCompatTextView? ?: return@run
            missingId = R.id.tvContinuePhoneContact
            val tvContinuePhoneContact = ViewBindings.findChildViewById(root, R.id.tvContinuePhoneContact) as AppCompatTextView? ?: return@run
            missingId = R.id.tvPoint1
            val tvPoint1 = ViewBindings.findChildViewById(root, R.id.tvPoint1) as AppCompatTextView? ?: return@run
            missingId = R.id.tvPoint2
            val tvPoint2 = ViewBindings.findChildViewById(root, R.id.tvPoint2) as AppCompatTextView? ?: return@run
            missingId = R.id.tvPoint3
            val tvPoint3 = ViewBindings.findChildViewById(root, R.id.tvPoint3) as AppCompatTextView? ?: return@run
            missingId = R.id.viewBottomSheetSlider
            val viewBottomSheetSlider = ViewBindings.findChildViewById<View>(root, R.id.viewBottomSheetSlider) ?: return@run
            // The root view must be a ConstraintLayout, or this cast throws.
            binding = PaymentHistoryItemBinding(
                root as ConstraintLayout,
                guide1,
                guide2,
                ivAllowPhoneContact,
                tvAllowPhoneContactsTitle,
                tvContinuePhoneContact,
                tvPoint1,
                tvPoint2,
                tvPoint3,
                viewBottomSheetSlider,
            )
            return binding!!.getRoot()
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Invoked to initialize the views and add any listeners
     *
     * @param view View
     * @param savedInstanceState Bundle
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Click Listener
        binding!!.tvAmountStatus.setOnClickListener {
            // The callback fires only on this click. Closing the sheet any other way does not
            // invoke it.
            dismiss()
            onDismissCallback?.invoke()
        }
    }

    // endregion

    companion object {
        const val DEFAULT_CODE = 0
        // The code the merged click listener (ClickHandler) reads for this sheet.
        const val REQUEST_CODE = 0
    }
}

/*
 * Provides a bottom-sheet dialog where the user types a rate amount that is reformatted as it is
 * typed. onCreateView inflates the layout, checks its eight required children and stores them in a
 * StateLayoutBinding. The base class then drives readArguments and onViewInitialized, which
 * restore the amount, attach click handlers and the text watcher, and put the formatted starting
 * value into the field. The binding exists only between onCreateView and onDestroyView, so every
 * use goes through a null-safe call.
 */
package app.addons

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.click.ActionClickListener
import app.click.ClickHandler
import app.ui.binding.StateLayoutBinding
import bottomsheet.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tokoko.and.R
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.hideKeyboard
import com.seldeno.android.utils.requestFocusSafely

class CustomRateDialog : BaseBottomSheetDialogFragment() {
    companion object {
        val TAG: String = CustomRateDialog::class.java.simpleName
        @JvmField
        val NO_INSTANCE: CustomRateDialog? = null

    }

    class DialogArgs {
        var initialValue = 0L
        var callback: ((Long) -> Unit)? = null
        var fragmentManager: FragmentManager? = null
    }

    /**
     * Decimal string of the amount, filled from arguments or saved state and parsed back with
     * toLong when the field is first filled.
     */
    var rateValue: String? = null
    @JvmField
    var onRateSubmitted: ((Long) -> Unit)? = null

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the dialog has no
     * view.
     */
    var binding: StateLayoutBinding? = null

    /**
     * Watches the amount field, enabling the given confirm view only while the text is not blank
     * and rewriting the text into its formatted form.
     */
    class RateTextWatcher(
        val view: AppCompatTextView?,
        val editText: AppCompatEditText
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            view?.isEnabled = s.toString().isNotBlank()

            // Dots are stripped before the digit check and again before parsing, so "12.500" is
            // read as 12500. A digit string too long for a Long makes toLong throw.
            if (s.toString().isNotEmpty() && TextUtils.isDigitsOnly(
                    s.toString().replace(".", "")
                )
            ) {
                val cleanString = s.toString().replace(".", "")
                val formatted = cleanString.toLong().formatRupiah(false)
                // setText re-enters this watcher, and this comparison ends that second pass once
                // the text already equals its formatted form.
                if (editText.text.toString() != formatted) {
                    editText.setText(formatted)
                    editText.text?.let {
                        // Moves the cursor to the end, because setText would otherwise leave it at
                        // the start.
                        editText.setSelection(it.length)
                    }
                }
            } else {
                // Empty text, or text with any character other than digits and dots, becomes
                // "0.0". That text comes back through the watcher as "00", which parses to 0 and
                // is formatted like any other amount.
                editText.setText("0.0")
            }
        }


        override fun afterTextChanged(s: Editable?) {
        }


    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // With skipCollapsed the sheet opens fully and skips the collapsed stop when it is dragged
        // down.
        dialog.behavior.skipCollapsed = true
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun setupListeners() {

    }

    override fun setupViews() {

    }

    override fun onViewInitialized(view: View, savedInstanceState: Bundle?) {
        // binding is nullable here, so every view is reached with this?. and a missing binding
        // silently skips the wiring.
        with(binding) {
            // A value saved in the state bundle overrides the one from the arguments;
            // Bundle.getLong returns 0 when the key is absent.
            savedInstanceState?.let {
                val rate = it.getLong("EXTRA_RATE_VALUE")
                rateValue = rate.toString()
                savedInstanceState.remove("EXTRA_RATE_VALUE")
            }


            val textAmount = this?.contentView as AppCompatEditText?
            val confirmButton = this?.endView as AppCompatTextView?

            val clear = this?.startView as ImageView?
            clear?.setOnClickListener(ClickHandler(this@CustomRateDialog))
            (this?.endView as AppCompatTextView?)?.setOnClickListener(
                ActionClickListener(this@CustomRateDialog, textAmount)
            )

            // Enables the confirm button and formats the typed amount
            textAmount?.addTextChangedListener(RateTextWatcher(confirmButton, textAmount))

            // The watcher is attached before the field is filled, so the initial text also passes
            // through it. A null rateValue sets empty text, which the watcher turns into "0.0".
            textAmount?.requestFocusSafely()
            textAmount?.setText(rateValue?.toLong()?.formatRupiah(false))
            textAmount?.text?.let {
                textAmount.setSelection(it.length)
            }
        }
    }

    override fun saveState(outState: Bundle) {


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each lookup first records its id in missingId, so the exception below names the first
        // required view that the layout lacks.
        val parent = inflater.inflate(R.layout.domestic_custom_rate_dialog, container, false)
        var missingId = R.id.editTextPrice
        val editTextPrice = ViewBindings.findChildViewById<AppCompatEditText>(parent, R.id.editTextPrice)
        if (editTextPrice != null) {
            missingId = R.id.ivCloseDialog
            val ivCloseDialog = ViewBindings.findChildViewById<ImageView>(parent, R.id.ivCloseDialog)
            if (ivCloseDialog != null) {
                missingId = R.id.lineN
                val lineN = ViewBindings.findChildViewById<View>(parent, R.id.lineN)
                if (lineN != null) {
                    missingId = R.id.tvDialogTitle
                    val tvDialogTitle = ViewBindings.findChildViewById<AppCompatTextView>(parent, R.id.tvDialogTitle)
                    if (tvDialogTitle != null) {
                        missingId = R.id.tvLabelRpN
                        val tvLabelRpN = ViewBindings.findChildViewById<AppCompatTextView>(parent, R.id.tvLabelRpN)
                        if (tvLabelRpN != null) {
                            missingId = R.id.tvSave
                            val tvSave = ViewBindings.findChildViewById<AppCompatTextView>(parent, R.id.tvSave)
                            if (tvSave != null) {
                                missingId = R.id.viewDummy
                                val viewDummy = ViewBindings.findChildViewById<View>(parent, R.id.viewDummy)
                                if (viewDummy != null) {
                                    missingId = R.id.viewInputHargaN
                                    val viewInputHargaN =
                                        ViewBindings.findChildViewById<ConstraintLayout>(parent, R.id.viewInputHargaN)
                                    if (viewInputHargaN != null) {
                                        binding = StateLayoutBinding(
                                            parent as ConstraintLayout,
                                            editTextPrice,
                                            ivCloseDialog,
                                            lineN,
                                            tvDialogTitle,
                                            tvLabelRpN,
                                            tvSave,
                                            viewDummy,
                                            viewInputHargaN
                                        )

                                        // Pan mode shifts the window so the focused field stays
                                        // visible above the keyboard.
                                        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

                                        return binding?.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = parent.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so that the fragment keeps none after its view is destroyed.
        binding = null
    }

    /**
     * Because getLong returns 0 for a missing key, any non-null arguments leave rateValue as at
     * least "0". The key is then removed from the bundle.
     */
    override fun readArguments(args: Bundle?) {
        args?.let {
            val rate = it.getLong("EXTRA_RATE_VALUE")
            rateValue = rate.toString()
            it.remove("EXTRA_RATE_VALUE")

        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(
        bottomSheet: BottomSheetBehavior<FrameLayout>,
        newState: Int,
        slideOffset: Float
    ) {

    }

    override fun onSheetLayoutCreated(bottomSheetView: FrameLayout) {

    }


}

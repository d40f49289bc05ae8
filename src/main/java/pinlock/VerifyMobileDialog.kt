/*
 * Bottom sheet where the user types a code sent to their phone and can ask for it again after a
 * wait. onCreateView builds the ChipBinding by hand from the inflated layout. onViewInitialized
 * reads the phone number, wires the close, verify and resend actions, shows the masked number and
 * starts the countdown. The countdown runs on a java.util.Timer whose CountdownTask reads and
 * writes secondsLeft and timer and re-enables resend when time runs out. onDestroyView cancels the
 * timer and clears the binding, so any later tick finds a null binding.
 */
package pinlock

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.orders.OtpListener
import binding.ChipBinding
import bottomsheet.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tokoko.and.R
import com.seldeno.android.ui.otptextview.OtpTextView
import com.seldeno.android.utils.disable
import com.seldeno.android.utils.enable
import com.seldeno.android.utils.toHost
import java.util.Timer

class VerifyMobileDialog : BaseBottomSheetDialogFragment() {

    companion object {
        @JvmField
        val TAG = VerifyMobileDialog::class.java.simpleName
    }
    @JvmField
    var listener: PinActionListener? = null
    @JvmField
    var binding: ChipBinding? = null
    var phoneNumber: String = ""

    private val fm = context?.toHost()?.supportFragmentManager

    /**
     * Written from the timer thread by CountdownTask and set back to 30 by startCountdown.
     */
    var secondsLeft: Long = 30
    /**
     * Replaced rather than reused on each restart, because a cancelled java.util.Timer cannot
     * schedule new tasks.
     */
    var timer: Timer = Timer()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet opens fully expanded and can be swiped away.
        dialog.behavior.isHideable = true
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onViewInitialized(view: View, savedInstanceState: Bundle?) {

        // A restored state overrides phoneNumber with its saved value, or with an empty string if
        // the key is absent, and the key is then removed.
        savedInstanceState?.let {
            this@VerifyMobileDialog.phoneNumber = it.getString("EXTRA_PHONE_NO") ?: ""
            it.remove("EXTRA_PHONE_NO")
        }

        // The close, verify and resend actions share SheetClickListener and are told apart by the
        // codes 0, 1 and 2.
        binding?.closeButton?.setOnClickListener(SheetClickListener(this, 0))

        binding?.pinView?.setOtpListener(object :
            OtpListener { // set listener
            override fun onCancel() {
                binding?.pinView?.otp?.let {
                    // A code shorter than 4 characters disables verify and restores the unselected
                    // border.
                    if (it.length < 4) {
                        binding?.verifyText?.disable()
                        binding?.verifyText?.setBackgroundResource(R.drawable.rounded_border_done_unselected)
                    }
                }
            }

            override fun onSubmit(otp: String) {
                // A submitted code enables verify and switches it to the selected look.
                binding?.verifyText?.enable()
                binding?.verifyText?.setTextColor(resources.getColor(R.color.black))
                binding?.verifyText?.setBackgroundResource(R.drawable.rounded_border_done_selected)
            }
        })
        binding?.verifyText?.setOnClickListener(SheetClickListener(this, 1))
        // Shows the prompt followed by the masked phone number.
        binding?.waitFirstText?.text =
            "${resources.getString(R.string.otp_digit_send_given_no)}${getHiddenMobileNo()}"
        startCountdown()
        binding?.resendText?.setOnClickListener(SheetClickListener(this, 2))
    }

    override fun setupViews() {

    }

    override fun readArguments(bundle: Bundle?) {
        bundle?.let {
            // A missing key leaves an empty phone number, which masks to a single space.
            phoneNumber = it.getString("EXTRA_PHONE_NO") ?: ""
            it.remove("EXTRA_PHONE_NO")
        }
    }

    override fun saveState(bundle: Bundle) {
    }


    override fun onSlide(view: View, slideOffset: Float) {
    }


    override fun onStateChanged(
        bottomSheetBehavior: BottomSheetBehavior<FrameLayout>,
        newState: Int,
        previousNewState: Float
    ) {
    }

    override fun onSheetLayoutCreated(bottomSheetView: FrameLayout) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogThemeNoFloating)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Each child view is looked up by ID, and a missing one fails at once with a
        // NullPointerException naming the resource.
        var view = inflater.inflate(
            R.layout.verify_mobile_view_dialog, container, false
        )
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.ivCloseDialog)
            ?: throw missingViewError(view, R.id.ivCloseDialog)
        val pinView = ViewBindings.findChildViewById<OtpTextView>(view, R.id.pin_view)
            ?: throw missingViewError(view, R.id.pin_view)
        val dialogTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvDialogTitle)
            ?: throw missingViewError(view, R.id.tvDialogTitle)
        val verifyText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvVerify)
            ?: throw missingViewError(view, R.id.tvVerify)
        val waitFirstText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvWaitFirst)
            ?: throw missingViewError(view, R.id.tvWaitFirst)
        val waitSecondText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvWaitSeconnd)
            ?: throw missingViewError(view, R.id.tvWaitSeconnd)
        val waitMessageView = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewWaitMessage)
            ?: throw missingViewError(view, R.id.viewWaitMessage)
        // The layout root must be a ConstraintLayout, or the cast throws a ClassCastException.
        binding = ChipBinding(
            view as ConstraintLayout,
            closeButton,
            pinView,
            dialogTitle,
            verifyText,
            waitFirstText,
            waitSecondText,
            waitMessageView
        )
        val root: View = binding?.root!!
        return root
    }

    private fun missingViewError(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))


    override fun setupListeners() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping the timer here keeps ticks from updating a view that no longer exists.
        timer.cancel()
        binding = null
    }

    private fun getHiddenMobileNo(): String {
        // Keeps the first 3 characters, stars indices 3 to 7 and keeps the rest, after a leading
        // space; for example, 081234567890 becomes " 081*****7890".
        val builder = StringBuilder(" ")
        phoneNumber.forEachIndexed { index, char ->
            if (index < 3) {
                builder.append(char)
            } else if (index < 8) {
                builder.append("*")
            } else {
                builder.append(char)
            }
        }
        return builder.toString()
    }

    fun startCountdown() {
        // Resend stays disabled, showing the wait text, until CountdownTask re-enables it.
        binding?.resendText?.disable()
        binding?.resendText?.text = "Tunggu 30 detik lagi"
        // Any running countdown is stopped first, so two timers never tick the same counter.
        timer.cancel()
        secondsLeft = 30
        timer = Timer()
        // The first tick runs at once, then one every 1000 ms.
        timer.schedule(CountdownTask(this), 0, 1000)
    }

}

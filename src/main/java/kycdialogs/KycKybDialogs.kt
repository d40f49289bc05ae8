/*
 * Two title-less dialogs on a transparent window share one status layout. Each sets its message in
 * init and dismisses itself when the OK view is tapped.
 */
package kycdialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.tokoko.and.R

/**
 * Tells the seller that the identity (KYC) or business (KYB) check they sent is being reviewed.
 */
class KycKybDialogPendingLunch(activity: AppCompatActivity, isKyc: Boolean, isKyb: Boolean) : Dialog(activity) {
    init {
        // Window features must be requested before setContentView, so this call has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.kyc_status_dialog)
        // The KYB text is used only when KYB is set and KYC is not. Both flags set, or neither,
        // gives the KYC pending text.
        findViewById<AppCompatTextView>(R.id.tvKycDialogMessage).setText(
            if (isKyb && !isKyc) R.string.kyb_pending_message else R.string.kyc_pending_message
        )
        findViewById<View>(R.id.tvKycDialogOk).setOnClickListener { dismiss() }
    }
}

/** Tells the seller that their identity check passed. */
class KycKybDialogVerifiedLunch(activity: AppCompatActivity) : Dialog(activity) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.kyc_status_dialog)
        findViewById<AppCompatTextView>(R.id.tvKycDialogMessage).setText(R.string.kyc_verified_message)
        findViewById<View>(R.id.tvKycDialogOk).setOnClickListener { dismiss() }
    }
}

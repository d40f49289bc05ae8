package binding

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.seldeno.android.ui.otptextview.OtpTextView

/**
 * One binding class for several small layouts; each constructor binds one of them and sets only
 * its own views (reading another layout's view throws).
 */
class ChipBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    // The OTP sheet of the forgot-PIN flow (verify_mobile_view_dialog)
    lateinit var closeButton: ImageView
    lateinit var pinView: OtpTextView
    lateinit var dialogTitle: AppCompatTextView
    lateinit var verifyText: AppCompatTextView
    lateinit var waitFirstText: AppCompatTextView
    lateinit var resendText: AppCompatTextView
    lateinit var waitMessageView: ConstraintLayout

    constructor(
        root: ConstraintLayout,
        closeButton: ImageView,
        pinView: OtpTextView,
        dialogTitle: AppCompatTextView,
        verifyText: AppCompatTextView,
        waitFirstText: AppCompatTextView,
        waitSecondText: AppCompatTextView,
        waitMessageView: ConstraintLayout,
    ) : this(root) {
        this.closeButton = closeButton
        this.pinView = pinView
        this.dialogTitle = dialogTitle
        this.verifyText = verifyText
        this.waitFirstText = waitFirstText
        this.resendText = waitSecondText
        this.waitMessageView = waitMessageView
    }

    override fun getRoot(): ConstraintLayout = rootView
}

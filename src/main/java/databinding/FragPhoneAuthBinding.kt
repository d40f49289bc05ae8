/*
 * Carries the phone login screen's views, including the country code picker and the phone field,
 * already found and passed in through the public constructor. It looks up nothing itself, and
 * getRoot() returns the ConstraintLayout passed first.
 */
package databinding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.hbb20.CountryCodePicker

/** The views of frag_phone_auth, in the order FragPhoneAuth binds them. */
class FragPhoneAuthBinding(
    private val rootView: ConstraintLayout,
    val btnSentOtp: View,
    val ccp: CountryCodePicker,
    val error: TextView,
    val linearLayout: View,
    val phone: EditText,
    val toolbar: Toolbar,
    val tvHandPhone: TextView,
    val tvNeedHelp: TextView,
    val tvPolicyPlaceholder: TextView,
    val tvPrivacyPolicy: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

/*
 * Shows a title-less confirmation dialog built from kyc_done_view_dialog. onCreate inflates the
 * layout, binds its required views into a MultiLayoutBinding, sets it as the content, and wires
 * clicks on thirdView to a ViewClickHandler that holds this dialog.
 */
package app.kyc2

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.MultiLayoutBinding
import app.contacts.ViewClickHandler
import com.tokoko.and.R
import androidx.appcompat.app.AppCompatActivity

class KycDoneDialog(activity: AppCompatActivity) : Dialog(activity) {

    lateinit var binding: MultiLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to come before setContentView; once the content is set, the
        // window rejects feature requests and throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = layoutInflater.inflate(R.layout.kyc_done_view_dialog, null, false)
        // If the layout lacks an expected id, this fails immediately and names the missing
        // resource, instead of passing null into the binding.
        fun <T : View> findRequiredView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
        binding = MultiLayoutBinding(
            view as ConstraintLayout,
            findRequiredView<AppCompatImageView>(R.id.close_button),
            findRequiredView<AppCompatTextView>(R.id.dialog_line1),
            findRequiredView<AppCompatTextView>(R.id.dialog_title),
            findRequiredView<AppCompatTextView>(R.id.tvUnderstand)
        )
        setContentView(binding.root)
        (binding.thirdView as View).setOnClickListener(ViewClickHandler(this))
    }

    companion object {
        const val CLASS_INIT = 0
    }
}

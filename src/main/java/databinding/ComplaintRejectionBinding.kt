/*
 * Wraps the complaint rejection form, finding the back arrow, the status block with its time, the
 * reason dropdown, the description field, the image list, the support link, the spinner and the
 * submit button once, when built from the inflated activity_complaint_rejection.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.tokoko.and.R

/** The complaint rejection form (activity_complaint_rejection). */
class ComplaintRejectionBinding(private val rootView: View) : ViewBinding {
    @JvmField val ivBack: ImageView = rootView.findViewById(R.id.iv_back)
    @JvmField val statusLayout: LinearLayout = rootView.findViewById(R.id.complaint_status_layout)
    @JvmField val timeContainer: LinearLayout = rootView.findViewById(R.id.complaint_status_time_container)
    @JvmField val timeText: AppCompatTextView = rootView.findViewById(R.id.complaint_status_time)
    @JvmField val reasonDropdown: AutoCompleteTextView = rootView.findViewById(R.id.rejection_reason_dropdown)
    /**
     * TextInputEditText is the editable field itself, so its text is read here directly rather
     * than through a TextInputLayout.
     */
    @JvmField val descriptionInput: TextInputEditText = rootView.findViewById(R.id.rejection_description)
    @JvmField val imagesList: RecyclerView = rootView.findViewById(R.id.rejection_images)
    @JvmField val contactSupport: AppCompatTextView = rootView.findViewById(R.id.contact_support)
    @JvmField val loading: ProgressBar = rootView.findViewById(R.id.loading)
    @JvmField val submitButton: AppCompatTextView = rootView.findViewById(R.id.submit_button)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * No parent is passed, so the form's root has no LayoutParams until the activity adds it;
         * the lookups still work at once on the detached tree.
         */
        fun inflate(inflater: LayoutInflater) =
            ComplaintRejectionBinding(inflater.inflate(R.layout.activity_complaint_rejection, null, false))
    }
}

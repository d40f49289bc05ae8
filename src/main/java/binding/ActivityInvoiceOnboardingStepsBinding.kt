/*
 * Inflates the invoice onboarding steps layout and caches its close icon, the step title, the
 * verify, create-invoice and next buttons, and the skip text. It also keeps two separate progress
 * bars, progressBar and loader. Each view is looked up once, in declaration order, while inflate
 * builds the binding.
 */
package binding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of activity_invoice_onboarding_steps (the steps to the first paid invoice). */
class ActivityInvoiceOnboardingStepsBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    @JvmField val ivClose: ImageView = rootView.findViewById(R.id.ivClose)
    @JvmField val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)
    /**
     * loader is a second ProgressBar with its own id, distinct from progressBar, so each can be
     * shown or hidden on its own.
     */
    @JvmField val loader: ProgressBar = rootView.findViewById(R.id.loader)
    @JvmField val tvStepTitle: TextView = rootView.findViewById(R.id.tvStepTitle)
    @JvmField val btnVerify: AppCompatButton = rootView.findViewById(R.id.btnVerify)
    @JvmField val btnCreateInvoice: AppCompatButton = rootView.findViewById(R.id.btnCreateInvoice)
    @JvmField val btnNext: AppCompatButton = rootView.findViewById(R.id.btnNext)
    @JvmField val tvSkip: TextView = rootView.findViewById(R.id.tvSkip)

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Inflates without a parent, so the caller must attach the root. The cast throws
         * ClassCastException if the root is not a ConstraintLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityInvoiceOnboardingStepsBinding =
            ActivityInvoiceOnboardingStepsBinding(
                inflater.inflate(R.layout.activity_invoice_onboarding_steps, null, false) as ConstraintLayout
            )
    }
}

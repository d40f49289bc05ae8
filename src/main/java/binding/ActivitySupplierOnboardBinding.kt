/*
 * Inflates the supplier onboarding landing and caches its close, start, terms and FAQ views, plus
 * a nested holder for the status card. The holder is built on the card view itself, so its lookups
 * for the status icon, the texts, the step icons and the lines search only within the card.
 * Properties are initialized in declaration order when inflate builds the binding.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of activity_supplier_onboard (the supplier onboarding landing and its status card). */
class ActivitySupplierOnboardBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    /** The status card: the three steps and the message of the current state. */
    class Status(view: View) {
        /**
         * statusCard is the holder's own view, not a child found by id, so callers can show or
         * hide the whole card through it.
         */
        @JvmField val statusCard: View = view
        @JvmField val ivStatus: ImageView = view.findViewById(R.id.ivStatus)
        @JvmField val statusTitle: TextView = view.findViewById(R.id.statusTitle)
        @JvmField val statusText: TextView = view.findViewById(R.id.statusText)
        @JvmField val llStatus: LinearLayout = view.findViewById(R.id.llStatus)
        /**
         * These icons and the two lines below are found inside the card only, so ids reused
         * elsewhere in the layout do not interfere.
         */
        @JvmField val stepOneIcon: AppCompatImageView = view.findViewById(R.id.stepOneIcon)
        @JvmField val stepTwoIcon: AppCompatImageView = view.findViewById(R.id.stepTwoIcon)
        @JvmField val stepThreeIcon: AppCompatImageView = view.findViewById(R.id.stepThreeIcon)
        @JvmField val stepOneLine: View = view.findViewById(R.id.stepOneLine)
        @JvmField val stepTwoLine: View = view.findViewById(R.id.stepTwoLine)
    }

    @JvmField val ivClose: ImageView = rootView.findViewById(R.id.ivClose)
    /**
     * statusCard is the id of the card container. Status resolves all of its other views beneath
     * that container.
     */
    @JvmField val status = Status(rootView.findViewById(R.id.statusCard))
    @JvmField val tvStart: AppCompatTextView = rootView.findViewById(R.id.tvStart)
    @JvmField val tvTerms: TextView = rootView.findViewById(R.id.tvTerms)
    @JvmField val tvFaq: TextView = rootView.findViewById(R.id.tvFaq)

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Inflated with no parent, so the root is returned unattached. The cast throws
         * ClassCastException unless the layout's root is a ConstraintLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySupplierOnboardBinding =
            ActivitySupplierOnboardBinding(inflater.inflate(R.layout.activity_supplier_onboard, null, false) as ConstraintLayout)
    }
}

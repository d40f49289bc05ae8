/*
 * Holds the customer picker's views, found once by inflate() and passed to the private constructor
 * in parameter order. nextButton comes from the id btnNextCustomers; every other field matches its
 * id.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/**
 * The views of terms_first_step_fragment: the store's customers to choose from (or the empty
 * state), the add-customer link, and the back bar and Next button that show when the picker is
 * opened from the terms-of-payment customer list (content).
 */
class FragmentTermsFirstStepBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val back: AppCompatImageView,
    @JvmField val tvAddCustomer: AppCompatTextView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val emptyImage: AppCompatImageView,
    @JvmField val emptyText: AppCompatTextView,
    @JvmField val content: ConstraintLayout,
    @JvmField val nextButton: AppCompatTextView,
    @JvmField val progressBar: ProgressBar,
) : ViewBinding {
    /**
     * getRoot() returns the root passed first, as a ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTermsFirstStepBinding {
            // Inflating with attach false keeps the returned view the layout's own root, which the
            // cast needs, while the parent still supplies layout params. The next line adds the
            // root to parent only when attachToParent is true and parent is not null.
            val root = inflater.inflate(R.layout.terms_first_step_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentTermsFirstStepBinding(
                root as ConstraintLayout,
                root.findViewById(R.id.back),
                root.findViewById(R.id.tvAddCustomer),
                root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.emptyImage),
                root.findViewById(R.id.emptyText),
                root.findViewById(R.id.content),
                root.findViewById(R.id.btnNextCustomers),
                root.findViewById(R.id.progressBar),
            )
        }
    }
}

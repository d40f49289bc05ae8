/*
 * Holds the business card screen's views as constructor arguments rather than finding them:
 * whoever builds it must pass each one already found in the same inflated tree, and the binding
 * only hands them back, with getRoot returning the ConstraintLayout root.
 */
package databinding

import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/**
 * The views of business_card_fragment: the card templates in a pager with their dots, the store
 * and owner names with their counts and limits, and the share row (ll_upload_bg_hint).
 */
class BusinessCardFragmentBinding(
    private val rootView: ConstraintLayout,
    @JvmField val doneLayout: ConstraintLayout,
    @JvmField val cardsContainer: ConstraintLayout,
    @JvmField val ownerNameInput: EditText,
    @JvmField val cardPreviewViewPager: ViewPager,
    @JvmField val storeNameInput: EditText,
    @JvmField val dotsIndicator: DotsIndicator,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val uploadBackground: LinearLayout,
    @JvmField val ownerNameCount: AppCompatTextView,
    @JvmField val ownerNameLimit: AppCompatTextView,
    @JvmField val storeNameCount: AppCompatTextView,
    @JvmField val storeNameLimit: AppCompatTextView,
    @JvmField val storeNameTitle: AppCompatTextView,
    @JvmField val toolbar: Toolbar,
    @JvmField val ownerNameTitle: AppCompatTextView,
    @JvmField val uploadBackgroundHint: AppCompatTextView,
    @JvmField val viewPagerContainer: LinearLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

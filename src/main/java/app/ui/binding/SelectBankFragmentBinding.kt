package app.ui.binding

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.textfield.TextInputEditText

/**
 * The views of select_bank_fragment (the bank picker), in the order SelectBankFragment binds them,
 * under the names it reads: the search field, the back and close icons, the list, the loading
 * shimmer and the empty state.
 */
class SelectBankFragmentBinding(
    @JvmField val rootLayout: ConstraintLayout,
    editSearch: TextInputEditText,
    ivBack: AppCompatImageView,
    ivClose: AppCompatImageView,
    ivSearch: AppCompatImageView,
    emptyBankBinding: LinearContainerBinding,
    noInternetBinding: ProductCategoriesBinding,
    listBanks: RecyclerView,
    progressBanks: ProgressBar,
    shimmerViewContainer: ShimmerFrameLayout,
    toolbar: Toolbar,
    tvSelectBankTitle: AppCompatTextView,
    viewSearch: CardView,
) : ViewBinding {
    @JvmField val footerLayout = editSearch
    @JvmField val thirdImage = ivBack
    @JvmField val secondaryImage = ivClose
    @JvmField val listView = listBanks
    @JvmField val thirdView = shimmerViewContainer
    @JvmField val progressBar = progressBanks
    @JvmField val noInternetView: View = noInternetBinding.root
    @JvmField val labelText = EmptyState(emptyBankBinding.root)

    /** The empty state shown when no bank matches the search. */
    class EmptyState(@JvmField val rootLayout: View)

    override fun getRoot(): ConstraintLayout = rootLayout
}

/*
 * Wraps the orders tab in holders built from one root. The fragment binding finds the app bar,
 * then builds a store header holder over layout_homepage_top and a list holder over layout_orders;
 * the list holder in turn builds a chips holder over order_filter_layout. Each holder looks up its
 * views once, in its property initializers, and searches only its own subtree, except that the
 * collapsed title is searched from the fragment root. The constructors are public, so a holder can
 * also be built over a root found elsewhere.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.seldeno.android.ui.home.HomeHeaderView
import com.tokoko.and.R

/** The orders tab (fragment_orders_new): the store header in the app bar, then the order list. */
class FragmentOrdersNewBinding(private val rootView: View) : ViewBinding {
    @JvmField val appbarOrder: AppBarLayout = rootView.findViewById(R.id.appbar_order)
    @JvmField val layoutHomepageTop = StoreHeaderBinding(rootView.findViewById(R.id.layout_homepage_top))
    /**
     * The fragment root is passed as the second argument so the list holder can reach a view
     * outside layout_orders.
     */
    @JvmField val layoutOrders = OrdersContentBinding(rootView.findViewById(R.id.layout_orders), rootView)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentOrdersNewBinding(inflater.inflate(R.layout.fragment_orders_new, parent, attach))
    }
}

/** The store header above the orders: name, store link and the share button. */
class StoreHeaderBinding(private val rootView: View) : ViewBinding {
    /**
     * Each lookup starts from the store header root, so these ids resolve inside
     * layout_homepage_top only.
     */
    @JvmField val homeHeaderView: HomeHeaderView = rootView.findViewById(R.id.home_header_view)
    @JvmField val storeLinkLayout: ConstraintLayout = rootView.findViewById(R.id.store_link_layout)
    @JvmField val storeLinkText: AppCompatTextView = rootView.findViewById(R.id.store_link_text)
    @JvmField val shareWhatsappButton: View = rootView.findViewById(R.id.share_whatsapp_button)

    override fun getRoot(): View = rootView
}

/** The order list with its status chips, sort control, notices and states. */
/** fragmentRoot holds the collapsed title, which sits in the app bar. */
class OrdersContentBinding(private val rootView: View, fragmentRoot: View) : ViewBinding {
    @JvmField val collapsedTitle: AppCompatTextView = fragmentRoot.findViewById(R.id.collapsed_title)
    /**
     * With non-null types, a missing id here fails when the list holder is built, which happens
     * inside the fragment binding's construction.
     */
    @JvmField val tvBankAccountBlockedMsg: TextView = rootView.findViewById(R.id.tv_bank_account_blocked_msg)
    @JvmField val orderFilterLayout = OrderFilterChipsBinding(rootView.findViewById(R.id.order_filter_layout))
    @JvmField val viewError: ConstraintLayout = rootView.findViewById(R.id.view_error)
    @JvmField val ivCloseError: ImageView = rootView.findViewById(R.id.iv_close_error)
    @JvmField val helpContactLayout: ConstraintLayout = rootView.findViewById(R.id.help_contact_layout)
    @JvmField val helpContactText: AppCompatTextView = rootView.findViewById(R.id.help_contact_text)
    /**
     * The sort control's row, label, current value and dropdown arrow are found as four separate
     * views.
     */
    @JvmField val sortingOptions: View = rootView.findViewById(R.id.sorting_options)
    @JvmField val sortingValueLabel: TextView = rootView.findViewById(R.id.sorting_value_label)
    @JvmField val sortingValue: TextView = rootView.findViewById(R.id.sorting_value)
    @JvmField val sortingDropdown: ImageView = rootView.findViewById(R.id.sorting_dropdown)
    @JvmField val progressBar: ProgressBar = rootView.findViewById(R.id.progress_bar)
    @JvmField val ordersList: RecyclerView = rootView.findViewById(R.id.orders_list)
    @JvmField val emptyOrdersView: View = rootView.findViewById(R.id.empty_orders_view)

    override fun getRoot(): View = rootView
}

/** The status chips; filterDialog opens the filter sheet and stays checked while a filter is set. */
class OrderFilterChipsBinding(private val rootView: View) : ViewBinding {
    /**
     * Each chip is found from the chips root by its own snake-case id.
     */
    @JvmField val filterDialog: Chip = rootView.findViewById(R.id.filter_dialog)
    @JvmField val filterOrdersAll: Chip = rootView.findViewById(R.id.filter_orders_all)
    @JvmField val filterNewOrders: Chip = rootView.findViewById(R.id.filter_new_orders)
    @JvmField val filterSent: Chip = rootView.findViewById(R.id.filter_sent)
    @JvmField val filterFinished: Chip = rootView.findViewById(R.id.filter_finished)
    @JvmField val filterCancelled: Chip = rootView.findViewById(R.id.filter_cancelled)

    override fun getRoot(): View = rootView
}

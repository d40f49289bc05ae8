package app.tabs

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tokoko.and.R

/**
 * Names the balance screen's history tabs in PaymentHistoryPagerAdapter's order: held payments,
 * then withdrawals. The first tab shows the custom tab view, whose title TabColorListener colours.
 */
class TabConfigurator(
    private val tabTitle: TextView,
    private val fragment: Fragment,
    private val tabView: View,
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        if (position == 0) {
            tabTitle.text = fragment.getString(R.string.locked_payment_tab)
            tab.customView = tabView
        } else {
            tab.text = fragment.getString(R.string.disbursement_tab)
        }
    }
}

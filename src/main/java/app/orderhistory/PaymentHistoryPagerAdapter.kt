/*
 * Supplies the fragment's two payment history pages: position 0 gives
 * LockedPaymentHistoryFragment, 1 gives DisbursementHistoryFragment, and any other position
 * throws; pages use the host's child fragment manager and lifecycle.
 */
package app.orderhistory

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class PaymentHistoryPagerAdapter(
    fragment: Fragment,
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {


    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment {
        val fragment = when (position) {
            0 -> LockedPaymentHistoryFragment()
            1 -> DisbursementHistoryFragment()
            else -> throw IllegalStateException("Unexpected position for PaymentHistoryPagerAdapter, position: $position")
        }
        return fragment
    }

}

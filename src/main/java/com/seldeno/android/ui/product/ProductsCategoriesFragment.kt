/*
 * Hosts two tabs over a pager: the first page is ProductsFragment and the second is
 * CategoriesFragment. TabLayoutMediator links the TabLayout to the ViewPager2, and
 * CallbackDispatcher supplies each tab's title. The whole view is built in code as a vertical
 * LinearLayout, with the tabs on top and the pager below.
 */
package com.seldeno.android.ui.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.callback.CallbackDispatcher
import app.categories.edit.CategoriesFragment
import app.product.ProductsFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Two tabs: the products (ProductsFragment) and the categories (CategoriesFragment); their titles come from CallbackDispatcher. */
class ProductsCategoriesFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val tabs = TabLayout(context)
        val pager = ViewPager2(context).apply {
            // A height of 0 with weight 1 lets the pager take all the height the tabs leave.
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
            // The adapter belongs to this fragment, so the pages live in its child fragment
            // manager and are saved and restored with it.
            adapter = object : FragmentStateAdapter(this@ProductsCategoriesFragment) {
                // This count must match createFragment: position 0 is the products page, and every
                // other position is the categories page.
                override fun getItemCount() = 2
                override fun createFragment(position: Int): Fragment =
                    if (position == 0) ProductsFragment() else CategoriesFragment()
            }
        }
        // attach() needs the pager's adapter to be set already, which is why the adapter is
        // assigned in the apply block above.
        TabLayoutMediator(tabs, pager, CallbackDispatcher(this)).attach()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs)
            addView(pager)
        }
    }
}

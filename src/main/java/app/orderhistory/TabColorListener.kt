package app.orderhistory

import android.graphics.Color
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

class TabColorListener(
    val tabTextView: TextView
) : TabLayout.OnTabSelectedListener {
    // only the first tab turns the label black
    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab?.position == 0) tabTextView.setTextColor(Color.parseColor("#000000"))
    }

    /**
     * onTabUnselected turns the label grey for any tab, whatever its position, and onTabReselected
     * leaves the label unchanged.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tabTextView.setTextColor(Color.parseColor("#5C5C5C"))
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}

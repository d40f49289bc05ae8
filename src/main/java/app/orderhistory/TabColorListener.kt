package app.orderhistory

import android.graphics.Color
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

class TabColorListener(
    val tabTextView: TextView
) : TabLayout.d_2 {
    // only the first tab turns the label black
    override fun b(tab: TabLayout.Tab?) {
        if (tab?.d == 0) tabTextView.setTextColor(Color.parseColor("#000000"))
    }

    /**
     * c turns the label grey for any tab, whatever its position, and a leaves the label unchanged.
     */
    override fun c(tab: TabLayout.Tab?) {
        tabTextView.setTextColor(Color.parseColor("#5C5C5C"))
    }

    override fun a(tab: TabLayout.Tab?) {}
}

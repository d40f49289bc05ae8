package pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Lays the pages out as a carousel with itemPerPage pages in view: each page starts one slot
 * (the pager's width divided by itemPerPage, plus horizontalOffset) after the one before it.
 */
class PageTransformer(
    private val horizontalOffset: Int,
    private val itemPerPage: Int,
    private val viewPager: ViewPager2,
) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val slot = viewPager.width / itemPerPage.coerceAtLeast(1) + horizontalOffset
        page.translationX = position * (slot - page.width)
    }
}

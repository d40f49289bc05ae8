package app.indicator

abstract class ScrollPositionTracker {

    var leftIndex = -1

    var rightIndex = -1

    abstract val count : Int

    abstract fun onPagesScrolled(leftIndex: Int, rightIndex: Int, positionOffset: Float)

    abstract fun onPageDeselected(index: Int)

    fun onPageScrolled(position: Int, positionOffsetPixels: Float) {
        var relativeOffset = position + positionOffsetPixels
        val countF = (count - 1).toFloat()
        // Keep the offset just below the last page so a following page index exists
        if (relativeOffset == countF) {
            relativeOffset -= 0.0001f
        }
        // The lower page is named right: position 2 plus offset 0.25 gives pages 2 and 3, 0.25
        // into the page.
        val scrollingRightIndex = relativeOffset.toInt()
        val scrollingLeftIndex = scrollingRightIndex + 1
        // Skips offsets past the last page pair, and lists of one page.
        if (scrollingLeftIndex > countF || scrollingRightIndex == -1) {
            return
        }
        val relativeOffsetInPage = relativeOffset % 1
        onPagesScrolled(
            scrollingRightIndex,
            scrollingLeftIndex,
            relativeOffsetInPage
        )
        // -1 means no earlier pair was stored, so nothing is deselected.
        val previousLeftIndex = leftIndex
        if (previousLeftIndex != -1) {
            // Deselect the pages left behind when the position moved forward
            if (scrollingRightIndex > previousLeftIndex) {
                for (i in previousLeftIndex until scrollingRightIndex) {
                    onPageDeselected(i)
                }
            }
            val previousRightIndex = rightIndex
            // Deselect the pages left behind when the position moved backward
            if (scrollingLeftIndex < previousRightIndex) {
                onPageDeselected(previousRightIndex)
                for(i in scrollingLeftIndex+1..rightIndex){
                    onPageDeselected(i)
                }
            }
        }

        // Stored swapped, so leftIndex holds the lower page next call.
        leftIndex = scrollingRightIndex
        rightIndex = scrollingLeftIndex
    }
}

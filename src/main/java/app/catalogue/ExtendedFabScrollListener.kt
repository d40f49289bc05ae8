/*
 * Extends the floating action button only when scrolling has stopped at the very top of the list
 * while the button is shrunk; every other scroll-state change shrinks it.
 */
package app.catalogue

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

abstract class ExtendedFabScrollListener(val fab: ExtendedFloatingActionButton) : RecyclerView.OnScrollListener() {
	override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
		when {
			newState == RecyclerView.SCROLL_STATE_IDLE && fab.isExtended.not() && recyclerView.computeVerticalScrollOffset() == 0 -> fab.extend()

			else -> fab.shrink()
		}
	}
}

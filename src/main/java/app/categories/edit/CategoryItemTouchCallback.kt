/*
 * Lets the user reorder category rows by dragging. Each move step shifts the entry in
 * adapter.categories by adjacent swaps and animates the change. When the drag is released, the
 * whole reordered list is reported to the adapter's listener.
 */
package app.categories.edit

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class CategoryItemTouchCallback(
    val adapter: CategoryAdapter
) : ItemTouchHelper.Callback() {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPos = viewHolder.adapterPosition
        val toPos = target.adapterPosition
        // Adjacent swaps keep every other item in order. For example, moving 1 to 3 swaps (1,2)
        // and then (2,3), so the dragged item lands at 3 and the items at 2 and 3 each move up by
        // one.
        if (fromPos < toPos) {
            for (i in fromPos until toPos) {
                java.util.Collections.swap(adapter.categories, i, i + 1)
            }
        } else {
            for (i in fromPos downTo toPos + 1) {
                java.util.Collections.swap(adapter.categories, i, i - 1)
            }
        }
        adapter.notifyItemMoved(fromPos, toPos)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Rows can be dragged up and down; swiping is disabled
        return ItemTouchHelper.Callback.makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0
        )
    }


    override fun clearView(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ) {
        super.clearView(recyclerView, viewHolder)

        if (viewHolder is CategoryAdapter.CategoryViewHolder) {
            viewHolder.adapterPosition
            // clearView runs when the drag ends, so the listener gets one update per gesture
            // rather than one per step. If the listener is null, nothing is reported.
            adapter.listener?.onCategoriesChanged(adapter.categories)
        }
    }


    override fun onSelectedChanged(
        viewHolder: RecyclerView.ViewHolder?,
        actionState: Int
    ) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE
            && viewHolder is CategoryAdapter.CategoryViewHolder
        ) {
            // A selected row needs no extra handling
        }
    }
}

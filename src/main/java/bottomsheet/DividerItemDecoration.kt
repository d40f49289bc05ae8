/*
 * Draws thin gray separators between the visible rows of a RecyclerView, inset from the list's
 * left padding.
 */
package bottomsheet

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/** A one-pixel line under each row of a sheet's list, starting insetStartDp from the left edge. */
class DividerItemDecoration(context: Context, insetStartDp: Int = 0) : RecyclerView.ItemDecoration() {
    /**
     * Converts dp to pixels, e.g. insetStartDp 16 at density 2.0 gives 32f.
     */
    private val inset = insetStartDp * context.resources.displayMetrics.density
    private val paint = Paint().apply { color = ContextCompat.getColor(context, android.R.color.darker_gray) }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Stops at childCount - 1, so the last visible child gets no line; with 3 children only
        // indices 0 and 1 get one.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val y = child.bottom.toFloat()
            canvas.drawRect(parent.paddingLeft + inset, y, (parent.width - parent.paddingRight).toFloat(), y + 1, paint)
        }
    }
}

package bottomsheet

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tokoko.and.R
import com.seldeno.android.utils.dpToPx

class DividerItemDecoration(
    val context: Context,
    private var leftInset: Int = 0,
    private var rightInset: Int = 0,
    private var dividerTopOffset: Int = 0,
    private var dividerBottomOffset: Int = 0,
    private var outLeft: Int = 0,
    private var outRight: Int = 0,
    private var outTop: Int = 0,
    private var outBottom: Int = 0,
) : RecyclerView.ItemDecoration() {

    private val divider = ContextCompat.getDrawable(context, R.drawable.view_divider)!!

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // outTop goes only to the item at adapter position 0; left, right and bottom apply to
        // every item.
        if (parent.getChildViewHolder(view)?.absoluteAdapterPosition == 0) outRect.top =
            outTop
        outRect.left = outLeft
        outRect.right = outRight
        outRect.bottom = outBottom
    }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        // Insets and divider offsets are given in dp; outRect offsets are used as raw pixels.
        val start = context.dpToPx(leftInset.toFloat())
        val end = context.dpToPx(rightInset.toFloat())

        // Stops one short so that no divider is drawn below the last visible child.
        val childCount = parent.childCount - 1

        for (index in 0 until childCount) {
            val child = parent.getChildAt(index)
            val params = child.layoutParams as RecyclerView.LayoutParams

            // E.g. child bottom 100, bottom margin 8, divider height 2: drawn from 108 to 110
            // before the dp offsets.
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight

            divider.setBounds(
                left + start,
                top + context.dpToPx(dividerTopOffset.toFloat()),
                right - end,
                bottom + context.dpToPx(dividerBottomOffset.toFloat())
            )
            divider.draw(canvas)
        }
    }
}

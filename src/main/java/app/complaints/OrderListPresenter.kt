package app.complaints

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.seldeno.android.models.OrdersModel
import com.tokoko.and.R
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip

/**
 * The order rows of a complaint screen. A row's click hands its order to the screen
 * (app.click.ActionClickListener case 18); a tap on a row's complaint shows, below its title,
 * what the buyer asked for: a replacement or a refund (app.createproduct.ActionClickListener
 * case 3 picks the hint's layout).
 */
class OrderListPresenter(private val context: Context, @JvmField val view: OrderListView) {

    /** The screen that a picked order goes to. */
    interface OrderListView {
        fun onOrderSelected(order: OrdersModel)
    }

    /** An order row; its title container anchors the complaint hint. */
    class OrderViewHolder(@JvmField val binding: OrderRowBinding) : RecyclerView.ViewHolder(binding.root)

    class OrderRowBinding(private val rootView: View) : ViewBinding {
        @JvmField val titleContainer: View = rootView.findViewById(R.id.title_container)

        override fun getRoot(): View = rootView
    }

    /** Shows the hint's layout below the anchor; a tap on it or beside it closes it. */
    fun showHintOverlay(layoutId: Int, anchor: LinearLayout) {
        SimpleTooltip.Builder(context)
            .anchorView(anchor)
            .contentView(layoutId)
            .gravity(Gravity.BOTTOM)
            .dismissOnInsideTouch(true)
            .dismissOnOutsideTouch(true)
            .build()
            .show()
    }
}

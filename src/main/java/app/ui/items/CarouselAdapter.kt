/*
 * Shows carousel entries as image items, inflating one image view per item with an inflater
 * created once and loading each image URL with a no-image placeholder. A tap reports the entry and
 * its position to the listener.
 */
package app.ui.items

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.tokoko.and.R
import com.seldeno.android.models.CarousalData
import com.seldeno.android.utils.loadImageWithPlaceholder

class CarouselAdapter(
    context: Context,
    private var items: List<CarousalData>,
    @JvmField val listener: OnItemClickListener
) :
    RecyclerView.Adapter<CarouselAdapter.ImageViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        // The layout's root must itself be an ImageView, or this cast throws.
        return ImageViewHolder(inflater.inflate(R.layout.carousal_layout, parent, false) as ImageView)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val data = items[position]
        holder.imageView.loadImageWithPlaceholder(data.imageUrl, R.drawable.no_image)
        // Entry and position are captured at bind, so a tap reports the values from the latest
        // bind.
        holder.imageView.setOnClickListener { listener.onItemClick(data, position) }
    }

    class ImageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    fun interface OnItemClickListener {
        fun onItemClick(data: CarousalData, position: Int)
    }
}

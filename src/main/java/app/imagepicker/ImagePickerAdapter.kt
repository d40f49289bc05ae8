/*
 * Binds image picker items to grid cells: gallery items load their image with Glide, and camera
 * items show only a capture view. A positive selection number shows a numbered badge and insets
 * the image, and taps report the bound position to an ItemClickListener. The caller fills the
 * public items list and must notify the adapter after changing it.
 */
package app.imagepicker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.tokoko.and.R
import com.seldeno.android.utils.dpToPx
import gallery.ImageItem
import gallery.ImageSource

class ImagePickerAdapter(private var listener: ItemClickListener, context: Context) : RecyclerView.Adapter<ImagePickerAdapter.ImageViewHolder>() {
    @JvmField
    var items = ArrayList<ImageItem>()
    /**
     * The inset applied on all four sides of a selected image, taken from dpToPx(16).
     */
    private val itemMargin = dpToPx(16)

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val numberText: TextView = itemView.findViewById(R.id.tv_num)
        val groupView: View = itemView.findViewById(R.id.v_group)
        val imageContainer: View = itemView.findViewById(R.id.image_view)
        val captureView: View = itemView.findViewById(R.id.capture_view)
        val imageView: ImageView = itemView.findViewById(R.id.img_image)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // The position is captured when the cell is bound, so the click reports the index it had
        // at that time.
        holder.itemView.setOnClickListener {
            listener.onItemClick(position = position)
        }
        val image = items[position]
        // Each branch sets both container visibilities, because recycled holders keep whatever the
        // previous item set.
        when (image.source) {
            ImageSource.GALLERY -> {
                holder.imageContainer.visibility = View.VISIBLE
                holder.captureView.visibility = View.GONE

                // A fresh layoutParams object is built on every bind, so the margin from an
                // earlier item never carries over.
                val layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                // image.selected is a selection number: 2 shows the badge reading 2 with 16 dp
                // margins, while 0 hides the badge and removes the margins.
                val margin = image.selected

                if (margin > 0) {
                    holder.numberText.text = "$margin"
                    holder.groupView.visibility = View.VISIBLE
                    layoutParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin)
                    holder.imageView.layoutParams = layoutParams
                } else {
                    holder.groupView.visibility = View.GONE
                    holder.numberText.text = "${image.selected}"
                    layoutParams.setMargins(0, 0, 0, 0)
                    holder.imageView.layoutParams = layoutParams
                }
                // The cross-fade lasts 300 ms; Glide ties the request to the ImageView, so a
                // rebind replaces the earlier load.
                Glide.with(holder.imageView)
                    .load(image.imagePath)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(holder.imageView)
            }
            // Camera cells skip the margin and Glide work, because their image container is
            // hidden.
            ImageSource.CAMERA -> {
                holder.imageContainer.visibility = View.GONE
                holder.captureView.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewItem = inflater.inflate(R.layout.item_picker_image, parent, false)
        return ImageViewHolder(viewItem)
    }
}

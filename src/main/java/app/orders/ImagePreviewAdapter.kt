/*
 * Lists image URLs in a RecyclerView, loading each into its photo view with a no-image placeholder
 * and passing the tapped URL to a listener. The holder finds the photo view once when created, so
 * each bind only loads the image and sets the click handler.
 */
package app.orders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.tokoko.and.R
import com.seldeno.android.utils.loadImageWithPlaceholder

class ImagePreviewAdapter(
    private val context: Context,
    private var images: List<String>,
    @JvmField val listener: OnImageClickListener
) :
    RecyclerView.Adapter<ImagePreviewAdapter.PreviewImageViewHolder>() {

    override fun onBindViewHolder(holder: PreviewImageViewHolder, position: Int) {
        val url = images[position]
        holder.photoView.loadImageWithPlaceholder(url, R.drawable.no_image)
        // The lambda captures this bind's URL, so a recycled holder reports the URL it was last
        // bound with.
        holder.photoView.setOnClickListener { listener.onImageClick(url) }
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewImageViewHolder {
        return PreviewImageViewHolder(
            LayoutInflater.from(context).inflate(R.layout.list_item_image_preview, parent, false)
        )
    }

    fun interface OnImageClickListener {
        fun onImageClick(url: String?)
    }

    inner class PreviewImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var photoView: ImageView

        init {
            photoView = itemView.findViewById(R.id.photo)
        }
    }
}

/*
 * Shows each picked image URI as a square grid cell, using the cropped file from croppedResults
 * when one exists and the original URI otherwise. onCreateViewHolder reads the screen width from
 * the hosting CroppingActivity into screenWidth. onBindViewHolder then uses that width to size the
 * cell and attaches an edit click listener bound to the item's position.
 */
package app.cropping

import android.content.Context
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.imagepicker.ChatClickListener
import com.bumptech.glide.Glide
import com.theartofdev.edmodo.cropper.CropImageView
import com.tokoko.and.R
import com.seldeno.android.ui.cropper.CroppingActivity

class CroppedImagesAdapter(
    val context: Context,
    val uris: ArrayList<Uri>,
    val croppedResults: HashMap<Uri, CropImageView.CropResult>,
    val onItemClick: (Uri) -> Unit
) : RecyclerView.Adapter<CroppedImagesAdapter.ImageViewHolder>() {
    /**
     * Stays 0 until the first onCreateViewHolder call, which always runs before any bind that
     * reads it.
     */
    var screenWidth = 0
    override fun getItemCount(): Int = uris.size

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val dpi = context.resources.displayMetrics.densityDpi
        val padding = 12f * dpi / 160
        // Square side in pixels. For example, at 480 dpi the padding is 12*480/160 = 36 px, so a
        // 1080 px screen gives (1080 - 36) / 1.3 ≈ 803.
        val width = ((screenWidth - padding) / 1.3).toInt()
        val lp = holder.imageView.layoutParams
        lp.width = width; lp.height = width
        holder.imageView.layoutParams = lp

        // This shows the cropped images in the grid. If a URI is cropped, show
        // the cropped version otherwise (not cropped) show the original image URI.
        val uri = if(croppedResults.containsKey(uris[position]) && croppedResults[uris[position]] != null){
            croppedResults[uris[position]]!!.uri
        }else{
            uris[position]
        }

        // A crop result can carry a null uri, and then the cell keeps whatever image it last
        // showed.
        if (uri != null) {
            // Glide is given only the path part of the URI, not the URI itself.
            Glide.with(context)
                .load(uri.path)
                .into(holder.imageView)
        }

        // The listener is replaced on every bind, so it always holds the position this holder
        // currently shows.
        holder.editView.setOnClickListener(ChatClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_cropping_image, parent, false)
        val metrics = DisplayMetrics()
        (context as CroppingActivity).windowManager.defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        return ImageViewHolder(itemView)
    }

    class ImageViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val imageView = itemView.findViewById<ImageView>(R.id.image_view)!!
        val editView = itemView.findViewById<AppCompatTextView>(R.id.image_edit)!!
    }
}

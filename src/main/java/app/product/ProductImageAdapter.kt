/*
 * Shows the product form's photos in a RecyclerView. Items whose viewType is 0 become an add-photo
 * tile and all others become photo tiles. Each item's own viewType drives both onCreateViewHolder
 * and onBindViewHolder, so the two must agree on what 0 means. Taps on either tile go to the
 * single onPhotoDelete callback, and the listener tells add from delete only by the index value.
 */
package app.product

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.tokoko.and.R
import com.seldeno.android.models.ProductImageData
import com.seldeno.android.utils.loadImage
import java.util.ArrayList

class ProductImageAdapter(
    val context: Context?,
    var list: ArrayList<ProductImageData>,
    var listener: PhotoActionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // Any value other than 0 is inflated as a photo tile by onCreateViewHolder.
        return list[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // View type 0 is the add-photo tile
        if (list[position].viewType == 0) {
            val holderAddPhoto = holder as AddPhotoViewHolder
            // The add tile signals through onPhotoDelete with DEFAULT_INDEX, which the form takes as the add tile.
            holderAddPhoto.addPhotoView.setOnClickListener { listener?.onPhotoDelete(AddEditProductFragment.DEFAULT_INDEX) }
        } else {
            val holderPhoto = holder as PhotoViewHolder
            val data = list[position]
            holderPhoto.photo.loadImage(data.imagePath)
            // The spinner stays over the photo until uploaded is true; the item must be updated
            // and rebound for the spinner to hide.
            holderPhoto.loading.visibility = if (data.uploaded) View.GONE else View.VISIBLE
            // The position is captured at bind time, so the list must be rebound after items move. The
            // form counts photos from 1, as DEFAULT_INDEX (0) stands for the add tile.
            holderPhoto.deleteButton.setOnClickListener { listener?.onPhotoDelete(position + 1) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_add_product_select_photo, parent, false)
            return AddPhotoViewHolder(itemView)
        }
        val itemView2 = LayoutInflater.from(context)
            .inflate(R.layout.item_add_product_show_photo, parent, false)
        return PhotoViewHolder(itemView2)
    }

    /**
     * At most 10 items are shown; with 12 items, positions 10 and 11 are never bound.
     */
    override fun getItemCount(): Int = if (list.size <= 10) list.size else 10

    inner class AddPhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var addPhotoView: RelativeLayout = itemView.findViewById(R.id.addPhotoOne)

    }

    inner class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var photo: ImageView = itemView.findViewById(R.id.photoOne)
        var deleteButton: ImageView = itemView.findViewById(R.id.deletePhotoOne)
        var loading: ProgressBar = itemView.findViewById(R.id.loading)
    }

    interface PhotoActionListener {
        /**
         * Receives AddEditProductFragment.DEFAULT_INDEX for the add tile, or a photo's 1-based
         * position for deletion.
         */
        fun onPhotoDelete(pos: Int)
    }
}

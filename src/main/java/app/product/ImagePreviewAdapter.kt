/*
 * Shows a list of image URLs as square thumbnails sized from the screen width.
 */
package app.product

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.tokoko.and.R
import com.seldeno.android.utils.loadImageWithPlaceholder

class ImagePreviewAdapter(
    private val context: Context,
    private val imageUrls: List<String>
) : RecyclerView.Adapter<ImagePreviewAdapter.ImageViewHolder>() {
    /**
     * Filled from the display when a holder is created and read when binding, so it is set before
     * any bind.
     */
    private var screenWidth = 0

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.image_view)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ImageViewHolder {
        val inflate: View =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_image, viewGroup, false)
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels
        return ImageViewHolder(inflate)
    }

    override fun onBindViewHolder(imageViewHolder: ImageViewHolder, i: Int) {
        // Square cells: screen width minus 70dp, divided into 3.2 columns
        val d =
            screenWidth - (70.toFloat() * context.resources.displayMetrics.densityDpi / 160)
        val layoutParams = imageViewHolder.imageView.layoutParams
        layoutParams.height = (d / 3.2).toInt()
        layoutParams.width = (d / 3.2).toInt()
        imageViewHolder.imageView.layoutParams = layoutParams
        imageViewHolder.imageView.loadImageWithPlaceholder(
            imageUrls.get(i),
            R.drawable.no_image
        )
    }

    override fun getItemCount(): Int {
        return imageUrls.size
    }
}

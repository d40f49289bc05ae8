/*
 * Binds each option label to a grid cell with a text and an icon, and reports taps back through
 * onOptionPicked with the same label string. Labels are matched exactly against a fixed set to
 * pick the icon.
 */
package app.share

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tokoko.and.R

class ShareOptionsAdapter(private val context: Context,
                          private val sharingOptions: List<String>,
                          private val onOptionPicked: (option: String) -> Unit) : RecyclerView.Adapter<ShareOptionsAdapter.ShareOptionViewHolder>() {

    class ShareOptionViewHolder(view: View): RecyclerView.ViewHolder(view){
        val label: TextView = view.findViewById(R.id.grid_item_share_label)
        val icon: ImageView = view.findViewById(R.id.grid_item_share_icon)
    }

    override fun getItemCount(): Int = sharingOptions.size

    override fun onBindViewHolder(holder: ShareOptionViewHolder, position: Int) {
        holder.label.text = sharingOptions[position]
        // A label outside this set, or one that differs only in case, gets ic_share_black, which
        // is also the placeholder.
        val image = when(sharingOptions[position]){
            "WhatsApp" -> R.drawable.ic_whatsapp
            "WA Bisnis" -> R.drawable.ic_wa_business
            "Unduh Gambar" -> R.drawable.ic_download
            "IG Story" -> R.drawable.ic_instagram
            "IG Post" -> R.drawable.ic_instagram
            "Facebook" -> R.drawable.ic_facebook
            "Messenger" -> R.drawable.ic_fb_messenger
            "Line" -> R.drawable.ic_line
            "Telegram" -> R.drawable.ic_telegram
            "Twitter" -> R.drawable.ic_twitter
            "SMS" -> R.drawable.ic_sms
            "Lain" -> R.drawable.ic_other
            "Salin Info" -> R.drawable.ic_link
            else -> R.drawable.ic_share_black
        }
        Glide.with(context)
                .load(image)
                .placeholder(R.drawable.ic_share_black)
                .into(holder.icon)
        // Each bind replaces the cell's listener, so a recycled cell reports the label it now
        // shows.
        holder.itemView.setOnClickListener {
            onOptionPicked(sharingOptions[position])
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ShareOptionViewHolder {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.grid_item_share, viewGroup, false)
        return ShareOptionViewHolder(view)
    }
}

/*
 * Holds the inflated scanned-printer item binding for one RecyclerView row; VIEW_TYPE_DEFAULT
 * names view type 0.
 */
package app.printer.adapter

import androidx.recyclerview.widget.RecyclerView
import binding.ItemLayoutBinding

class ScannedPrinterHolder(val binding: ItemLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE_DEFAULT = 0
    }
}

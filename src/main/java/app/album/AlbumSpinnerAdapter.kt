/*
 * Fills a spinner with album names, using one layout for the closed spinner and another for each
 * dropdown row. getView and getDropDownView work the same way. Each inflates its own layout only
 * when no view is offered for reuse. It keeps a holder in the view's tag, so the label lookup runs
 * once per view, then writes the album's name into that label. Both read albums through
 * ArrayAdapter.getItem, which serves the list passed in at construction.
 */
package app.album

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.tokoko.and.R
import gallery.AlbumItem

class AlbumSpinnerAdapter(
    var items: List<AlbumItem>,
    context: Context,
) : ArrayAdapter<AlbumItem>(
    context,
    android.R.layout.simple_list_item_1,
    items
) {

    private val inflater = LayoutInflater.from(context)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolderDrop
        if (convertView == null) {
            view = inflater.inflate(
                R.layout.item_spinner_album,
                parent,
                false
            )
            holder = ViewHolderDrop(view)
            view.tag = holder
        } else {
            view = convertView
            // The cast assumes any reused view came from this method, since only it tags views
            // with a ViewHolderDrop.
            holder = convertView.tag as ViewHolderDrop
        }
        // If getItem gives null, the reused view keeps whatever label it showed before.
        getItem(position)?.let {
            holder.label?.text = it.name
        }
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolderView
        if (convertView == null) {
            view = inflater.inflate(
                R.layout.layout_album_spinner,
                parent,
                false
            )
            holder = ViewHolderView(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolderView
        }
        getItem(position)?.let {
            holder.label?.text = it.name
        }
        return view
    }

    private class ViewHolderView(v: View) {
        var label: TextView? = v.findViewById<TextView>(R.id.tvLabel)
    }

    private class ViewHolderDrop(v: View) {
        var label: TextView? = v.findViewById<TextView>(R.id.label)
    }
}

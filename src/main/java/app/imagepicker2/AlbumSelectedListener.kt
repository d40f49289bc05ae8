/*
 * Reports a spinner album choice to the fragment's listener with its position, then empties the
 * image adapter's items and redraws the grid.
 */
package app.imagepicker2

import android.view.View
import android.widget.AdapterView
import gallery.AlbumItem

class AlbumSelectedListener(
    val fragment: ImagePickerFragment
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
        val listener = fragment.doneImageSelectionListener
        // The item is null when the fragment has no album adapter, and the listener then receives
        // null.
        val albumItem = fragment.albumAdapter?.getItem(i) as AlbumItem?
        listener.onAlbumSelected(albumItem, i)
        fragment.imageAdapter?.items?.clear()
        fragment.imageAdapter?.notifyDataSetChanged()
    }
    override fun onNothingSelected(view: AdapterView<*>?) {
    }
}

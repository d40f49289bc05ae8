/*
 * Callback that the image picker adapter uses to report a tapped item position.
 */
package app.imagepicker

interface ItemClickListener {
    fun onItemClick(position: Int)
}

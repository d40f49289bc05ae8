/*
 * Sorts ImageItems by selected in descending order by swapping the arguments; null items throw.
 */
package app.imagepicker2

import gallery.ImageItem

class ImageIdComparator : Comparator<ImageItem> {
    override fun compare(o1: ImageItem?, o2: ImageItem?): Int {
        return compareValues(o2!!.selected, o1!!.selected)
    }
}

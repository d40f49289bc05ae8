/*
 * Marks whether an image came from the gallery or the camera, with an integer code for each.
 */
package gallery

enum class ImageSource(val source: Int) {
    GALLERY(1),
    CAMERA(2)
}

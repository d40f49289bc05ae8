/*
 * Enumerates three anchor values, CENTER, TOP_LEFT and BOTTOM_RIGHT, with no fields or methods.
 */
package attrs

enum class FocusAnchor {
    CENTER, TOP_LEFT, BOTTOM_RIGHT
}

/*
 * Enumerates five gesture states, NONE among them, with no fields or methods of their own.
 */
package attrs

enum class GestureState {
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM
}

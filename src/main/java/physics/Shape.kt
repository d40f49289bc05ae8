/*
 * Shape variants: a shared rectangle, a drawable with a tint flag, an empty shape and a point.
 */
package physics

import android.graphics.RectF
import android.graphics.drawable.Drawable

interface Shape {
    object RectShape : Shape {
        val bounds: RectF = RectF()
    }
    data class DrawableShape(
        val drawable: Drawable,
        val tint: Boolean
    ) : Shape {
        /**
         * Height over width, where -1 means no intrinsic size. Both missing gives 1, one missing
         * gives 0, and height 20 with width 40 gives 0.5.
         */
        val aspectRatio: Float = when {
            drawable.intrinsicHeight == -1 && drawable.intrinsicWidth == -1 -> 1f

            drawable.intrinsicHeight != -1 && drawable.intrinsicWidth != -1 -> {
                drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth
            }

            else -> 0f
        }
    }

    class EmptyShape : Shape
    object PointShape : Shape
}

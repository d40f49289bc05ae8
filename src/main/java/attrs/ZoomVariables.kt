package attrs

import android.widget.ImageView

/**
 * Mutable data class: equals and hashCode change when any field is reassigned. scaleType may be
 * null.
 */
data class ZoomVariables(
    /**
     * Current scale.
     */
    var scale: Float,

    /**
     * Focus x and y position.
     */
    var focusX: Float,

    var focusY: Float,

    var scaleType: ImageView.ScaleType?
)

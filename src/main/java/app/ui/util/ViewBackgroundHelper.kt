@file:JvmName("ViewBackgroundHelper")

package app.ui.util

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.view.ViewOutlineProvider
import app.articles.ChatUtils
import app.articles.DebugFlags
import app.articles.ThemeUtils
import java.util.concurrent.ThreadPoolExecutor

/** Fills the view's background with one colour. */
fun View.applyBackgroundColor(color: Int) {
    setBackgroundColor(color)
}

/**
 * No radii gives square corners, clipping stays on, and the ripple uses the theme highlight color.
 */
fun View.setDefaultRippleBackground(backgroundColor: Int) {
    setRippleBackground(
        backgroundColor = backgroundColor
    )
}

/**
 * Set a default background with rounded corners.
 *
 * @param radii Optional per-corner radii as FloatArray (8 values: TL, TR, BR, BL each x,y)
 * @param cornerRadius Uniform radius override (used if radii is null)
 * @param backgroundColor Optional background color (no fill if null)
 */
fun View.setRoundedBackground(
    radii: FloatArray? = null,
    cornerRadius: Int? = null,
    backgroundColor: Int? = null
) {
    setBackgroundWithOutline(
        radii = radii,
        cornerRadius = cornerRadius,
        backgroundColor = backgroundColor
    )
}

/**
 * Generic method to set a rounded background with optional outline clipping.
 *
 * @param radii Optional per-corner radii as FloatArray (8 values: TL, TR, BR, BL each x,y)
 * @param cornerRadius Uniform radius override (used if radii is null)
 * @param backgroundColor Optional background color (no fill if null)
 * @param clipToOutline Whether to enable clipping (defaults to true)
 */
fun View.setBackgroundWithOutline(
    radii: FloatArray? = null,
    cornerRadius: Int? = null,
    backgroundColor: Int? = null,
    clipToOutline: Boolean = true
) {
    background = createRoundedDrawable(
        radii = radii,
        cornerRadius = cornerRadius,
        backgroundColor = backgroundColor,
    )

    // When false, the existing outline provider and clipping are left as they were.
    if (clipToOutline) {
        outlineProvider = ViewOutlineProvider.BACKGROUND
        this.clipToOutline = true
    }
}

fun createRoundedDrawable(
    radii: FloatArray? = null,
    cornerRadius: Int? = null,
    backgroundColor: Int? = null
): GradientDrawable {
    return GradientDrawable().apply {
        // Background color
        if (backgroundColor != null) {
            // Without a color the shape has no fill.
            setColor(ColorStateList.valueOf(backgroundColor))
        }

        // Corner radii
        when {
            // Radii take priority over cornerRadius and must hold 8 values. With neither set, the
            // corners stay square.
            radii != null -> {
                setCornerRadii(radii)
            }

            cornerRadius != null -> {
                // For example, a cornerRadius of 12 gives 12f px on every corner.
                this.cornerRadius = cornerRadius.toFloat()
            }
        }

        shape = GradientDrawable.RECTANGLE
    }
}


/**
 * Set a default ripple background with rounded corners.
 *
 * @param backgroundColor Background color of the base layer
 * @param radii Optional per-corner radii as FloatArray (8 values: TL, TR, BR, BL each x,y)
 * @param clipToOutline Whether to enable clipping (defaults to true)
 * @param rippleColor The color for the ripple effect (defaults to the theme's colorControlHighlight)
 */
@JvmOverloads
fun View.setRippleBackground(
    backgroundColor: Int,
    radii: FloatArray? = null,
    clipToOutline: Boolean = true,
    rippleColor: Int = ThemeUtils.getColorAttr(
        context,
        androidx.appcompat.R.attr.colorControlHighlight
    )
) {
    // Exceptions here are swallowed. The default rippleColor is evaluated before this block, so a
    // failed theme lookup still propagates.
    runCatching {
        // With a null mask, the ripple is masked by the rounded content layer, so it keeps its
        // corners.
        background = RippleDrawable(
            ColorStateList.valueOf(rippleColor),
            createRoundedDrawable(radii, null, backgroundColor),
            null
        )
        outlineProvider = ViewOutlineProvider.BACKGROUND
        // Unlike setBackgroundWithOutline, false here actively turns clipping off.
        this.clipToOutline = clipToOutline
    }.onFailure {
        val executor: ThreadPoolExecutor = ChatUtils.executor
        val debugEnabled = DebugFlags.enabled
    }
}

/*
 * Subclasses GradientDrawable, overriding setColor to simply pass the color to the superclass.
 */
package app.indicator

import android.graphics.drawable.GradientDrawable

class ColorGradientDrawable : GradientDrawable() {
    override fun setColor(argb: Int) {
        super.setColor(argb)
    }

}

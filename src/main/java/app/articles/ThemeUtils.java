// Stand-in for the live-chat SDK's theme helper (the SDK is not served by any registry), written
// from its callers: colours of the siq_* theme attributes and the plain shapes drawn with them.
package app.articles;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import com.tokoko.and.R;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The colour that the context's theme gives the attribute attr. */
    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    public static int resolveColor(Context context, int attr) {
        return getAttrColor(context, attr);
    }

    public static int getThemeColor(Context context, int attr) {
        return getAttrColor(context, attr);
    }

    public static int getColorFromAttribute(Context context, int attr) {
        return getAttrColor(context, attr);
    }

    public static int getColorAttr(Context context, int attr) {
        return getAttrColor(context, attr);
    }

    public static int getColorFromAttr(Context context, int attr) {
        return getAttrColor(context, attr);
    }

    /** The chat's background colour (siq_backgroundcolor), behind the map of a shared location. */
    public static int getBackgroundColor(Context context) {
        return getAttrColor(context, R.attr.siq_backgroundcolor);
    }

    /** The colour of a card button's icon: the theme's accent colour. */
    public static int getIconColor(Context context) {
        return getAccentColor(context);
    }

    /** The theme's accent colour. */
    public static int getThemeColor(Context context) {
        return getAccentColor(context);
    }

    public static int getAccentColor(Context context) {
        return getAttrColor(context, R.attr.colorAccent);
    }

    public static Drawable createRoundedDrawable(int shape, int color, float radius, int strokeWidth, int strokeColor) {
        return createDrawable(shape, color, radius, strokeWidth, strokeColor);
    }

    public static Drawable createBackground(int shape, int color, float radius, int strokeWidth, int strokeColor) {
        return createDrawable(shape, color, radius, strokeWidth, strokeColor);
    }

    public static int resolveAccentColor(Context context) {
        return getAccentColor(context);
    }

    /** The colour with the given alpha (0 to 255). */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    public static Drawable roundedBackground(int shape, int color, float radius, int strokeWidth, int strokeColor) {
        return createDrawable(shape, color, radius, strokeWidth, strokeColor);
    }

    /** "DARK" or "LIGHT", as the theme's siq_theme_mode says. */
    public static String getTheme(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.siq_theme_mode, value, true);
        return value.string != null ? value.string.toString() : "LIGHT";
    }

    /** An oval (shape 1) or rectangle (shape 0) filled with color: the typing indicator's dots. */
    public static GradientDrawable createStrokeDrawable(int shape, int color) {
        return (GradientDrawable) createDrawable(shape, color, 0, 0, 0);
    }

    /** A rectangle (shape 0) or oval (shape 1) in color, with a radius and an optional stroke. */
    public static Drawable createDrawable(int shape, int color, float radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /** How the suggestions under a bot's message are laid out: "HORIZONTAL" (a list) or "VERTICAL" (rows that wrap). */
    public static String getSuggestionsOrientation(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.siq_chat_suggestions_orientation, value, true);
        return value.string != null ? value.string.toString() : "HORIZONTAL";
    }
}

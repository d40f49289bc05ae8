/*
 * Reads and writes strings in one private SharedPreferences file, and sets drawables on image
 * views.
 */
package helper

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

/** The liveness SDK's preferences (the active language) and image loading. */
object AppHelper {
    private const val PREFERENCES = "privypass_liveness"

    /**
     * Returns null when the key has never been stored.
     */
    fun getPreference(context: Context, key: String): String? =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null)

    fun putPreference(context: Context, key: String, value: String) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the new value.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    fun loadImage(view: ImageView, drawable: Drawable?) {
        // A null drawable clears the image.
        view.setImageDrawable(drawable)
    }
}

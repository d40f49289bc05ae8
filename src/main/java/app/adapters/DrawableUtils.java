/*
 * Replaces an ImageView's image with a drawable resource resolved through that view's context
 * resources.
 */
package app.adapters;

import android.widget.ImageView;

public final class DrawableUtils {
	public static void applyDrawable(ImageView imageView, int resource) {
		imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(resource));
	}
}

/*
 * Glide listener that runs once an image is ready. It wraps the image with an 8 dp right inset and
 * passes it, with the held InsetDrawableHolder, to a TaskRunnable on the fragment's UI thread.
 */
package app.articles2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import app.ui.UiUtils;
import app.tasks.TaskRunnable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import drawables.InsetDrawableHolder;

public class ImageLoadListener implements RequestListener<Drawable> {
    public final ArticleInfoFragment fragment;
    public final InsetDrawableHolder imageTarget;

    public ImageLoadListener(ArticleInfoFragment articleInfoFragment, InsetDrawableHolder target) {
        this.fragment = articleInfoFragment;
        this.imageTarget = target;
    }

    @Override
    public boolean onResourceReady(Drawable obj, Object obj2, Target<Drawable> target, DataSource dataSource, boolean z) {
        Drawable drawable = obj;
        InsetDrawable insetDrawable = new InsetDrawable(drawable, 0, 0, UiUtils.dpToPx(8.0f), 0);
        this.fragment.getActivity().runOnUiThread(new TaskRunnable(this.imageTarget, insetDrawable));
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean z) {
        return false;
    }
}

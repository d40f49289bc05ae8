package app.articles2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import app.ui.UiUtils;
import app.tasks.TaskRunnable;

import com.bumptech.glide.load.engine.GlideException;

/**
 * On success it adds an 8 dp right inset to the drawable and sends it to imageTarget.
 */
public class ImageLoadListener implements z5.g_2 {
    public final ArticleInfoFragment fragment;
    public final d.a_2 imageTarget;

    public ImageLoadListener(ArticleInfoFragment articleInfoFragment, d.a_2 target) {
        this.fragment = articleInfoFragment;
        this.imageTarget = target;
    }

    @Override
    public boolean c(Object obj, Object obj2, a6.g_2 target, com.bumptech.glide.load.a_2 dataSource, boolean z) {
        Drawable drawable = (Drawable) obj;
        // Arguments are left, top, right and bottom, so only the right side is padded.
        InsetDrawable insetDrawable = new InsetDrawable(drawable, 0, 0, UiUtils.dpToPx(8.0f), 0);
        // Views must be touched on the UI thread, so the drawable is posted through runOnUiThread.
        this.fragment.getActivity().runOnUiThread(new TaskRunnable(this.imageTarget, insetDrawable));
        return false;
    }

    @Override
    public boolean n(GlideException glideException, Object obj, a6.g_2 target, boolean z) {
        return false;
    }
}

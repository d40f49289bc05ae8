/*
 * Glide request listener that puts the result into a message holder's sender avatar itself. On
 * failure it shows the fallback drawable. On success it shows the loaded drawable only when the
 * request's model is the expected URL.
 */
package chat.widgets;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideImageListener implements RequestListener<Drawable> {

    public final MessageViewHolder holder;
    public final Drawable fallbackDrawable;
    public final String imageUrl;

    public GlideImageListener(MessageViewHolder holder, Drawable fallbackDrawable, String imageUrl) {
        this.holder = holder;
        this.fallbackDrawable = fallbackDrawable;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Both callbacks return true, which tells Glide the event is handled, so Glide does not
        // set the resource or the error on the target.
        holder.senderAvatar.setImageDrawable(fallbackDrawable);
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // model is compared with imageUrl by reference. The drawable is applied only when Glide
        // reports the very same String instance that was passed in; otherwise the avatar is left
        // as it is.
        if (model == imageUrl) {
            holder.senderAvatar.setImageDrawable(resource);
        }
        return true;
    }
}

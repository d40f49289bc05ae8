/*
 * Shows the result of one image request in a chat holder's image view: the loaded drawable on
 * success, or the given placeholder on failure.
 */
package chat.widgets;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener<Drawable> {
  public final ConversationHolder holder;
  
  public final String tag;
  
  public final Drawable placeholder;
  
  public ImageLoadListener(ConversationHolder holder, String tag, Drawable placeholder) {
    this.holder = holder;
    this.tag = tag;
    this.placeholder = placeholder;
  }
  
  @Override
  public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
    // The model is compared by reference, not with equals, so only the exact tag object passed in
    // counts as a match.
    if (model == this.tag)
      this.holder.imageView.setImageDrawable(this.placeholder); 
    // Returning true tells Glide the outcome is handled, so Glide does not set anything on the
    // target itself.
    return true;
  }
  
  @Override
  public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
    if (model == this.tag)
      this.holder.imageView.setImageDrawable(resource); 
    return true;
  }
}

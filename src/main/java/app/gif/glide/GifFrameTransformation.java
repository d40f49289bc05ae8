/*
 * Lets a bitmap transformation apply to animated GIF drawables. transform puts the drawable's
 * first frame in a pooled BitmapResource and runs the wrapped transformation on it. It then gives
 * the wrapped transformation and the resulting bitmap to the GIF state through
 * setFrameTransformation, and returns the input resource unchanged. Equality, hash code and the
 * cache-key digest all delegate to the wrapped transformation, so wrappers of equal
 * transformations count as the same.
 */
package app.gif.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import java.security.MessageDigest;
import java.util.Objects;

import i5.Transformation;
import k5.Resource;
import l5.BitmapPool;
import r5.BitmapResource;

public class GifFrameTransformation implements Transformation<GifDrawable> {
    public final Transformation<Bitmap> wrapped;

    public GifFrameTransformation(Transformation<Bitmap> transformation) {
        Objects.requireNonNull(transformation, "Argument must not be null");
        this.wrapped = transformation;
    }

    // Applies the wrapped bitmap transformation to the first frame and hands it to the frame loader
    @Override
    public Resource<GifDrawable> transform(Context context, Resource<GifDrawable> resource, int i, int i2) {
        GifDrawable gifDrawable = resource.get();
        // The bitmap pool comes from the app-wide Glide instance, so the temporary first-frame
        // resource recycles into the shared pool.
        BitmapPool bitmapPool = Glide.get(context).t;
        Bitmap firstFrame = gifDrawable.getFirstFrame();
        BitmapResource bitmapResource = new BitmapResource(firstFrame, bitmapPool);
        Resource<Bitmap> transform = this.wrapped.transform(context, bitmapResource, i, i2);
        // When the wrapped transformation produced a new resource, the temporary wrapper is
        // recycled. If it returned its input, the wrapper is kept, because its bitmap is the one
        // now handed to the GIF state.
        if (!bitmapResource.equals(transform)) {
            bitmapResource.recycle();
        }
        gifDrawable.state.gifState.setFrameTransformation(this.wrapped, transform.get());
        // The same resource comes back, so the drawable is not replaced; only its GIF state is
        // changed.
        return resource;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        this.wrapped.updateDigest(messageDigest);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GifFrameTransformation) {
            return this.wrapped.equals(((GifFrameTransformation) obj).wrapped);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.wrapped.hashCode();
    }
}

/*
 * Wraps a GifDrawable as a cache resource. Its reported size is the decoder's byte size plus the
 * bytes of one frame, and initialize prepares the first frame bitmap for drawing. recycle takes
 * down the whole animation state: it stops the drawable, marks it recycled, drops callbacks,
 * returns the frame bitmap to the pool, and clears the current, next and pending frame targets
 * through the request manager before clearing the decoder.
 */
package app.gif.glide;

import android.graphics.Bitmap;

import t5.DrawableResource;

public class GifDrawableResource extends DrawableResource<GifDrawable> {
    public GifDrawableResource(GifDrawable gifDrawable) {
        super(gifDrawable);
    }

    @Override
    public int getSize() {
        // Example: a decoder reporting 10,000 bytes with a frameByteSize of 40,000 gives a size of
        // 50,000.
        GifState gifState = this.drawable.state.gifState;
        return gifState.decoder.getByteSize() + gifState.frameByteSize;
    }

    @Override
    public void initialize() {
        this.drawable.getFirstFrame().prepareToDraw();
    }

    // Stops the animation and releases the frame bitmap and all frame targets
    @Override
    public void recycle() {
        this.drawable.stop();
        GifDrawable gifDrawable = this.drawable;
        gifDrawable.recycled = true;
        GifState gifState = gifDrawable.state.gifState;
        gifState.callbacks.clear();
        Bitmap bitmap = gifState.frameBitmap;
        if (bitmap != null) {
            // The bitmap is pooled, and the field is nulled so a second recycle call skips it;
            // each frame target below is treated the same way.
            gifState.bitmapPool.put(bitmap);
            gifState.frameBitmap = null;
        }
        gifState.running = false;
        GifState.FrameTarget currentFrame = gifState.currentFrame;
        if (currentFrame != null) {
            gifState.requestManager.clear(currentFrame);
            gifState.currentFrame = null;
        }
        GifState.FrameTarget nextFrame = gifState.nextFrame;
        if (nextFrame != null) {
            gifState.requestManager.clear(nextFrame);
            gifState.nextFrame = null;
        }
        GifState.FrameTarget pendingFrame = gifState.pendingFrame;
        if (pendingFrame != null) {
            gifState.requestManager.clear(pendingFrame);
            gifState.pendingFrame = null;
        }
        gifState.decoder.clear();
        gifState.cleared = true;
    }

    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }
}

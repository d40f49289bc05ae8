/*
 * Abstract pair of hooks: score a size against a target, and give its target rectangle.
 */
package app.fit;

import android.graphics.Rect;

import camera.PreviewSize;

public abstract class SizingStrategy {
    public abstract float score(PreviewSize size, PreviewSize target);

    public abstract Rect getTargetRect(PreviewSize size, PreviewSize target);
}

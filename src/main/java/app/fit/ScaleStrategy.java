package app.fit;

import android.graphics.Rect;

import camera.PreviewSize;

/**
 * Scores rank candidate sizes against a target, and the target rect always covers the whole
 * target, whatever size is chosen.
 */
public class ScaleStrategy extends SizingStrategy {
    /** Returns the ratio inverted when it is below one, so that it is always at least one. */
    public static float normalizeRatio(float ratio) {
        return ratio < 1.0f ? 1.0f / ratio : ratio;
    }

    /** Scores a size by how close it is to the target in scale and in aspect ratio. */
    @Override
    public float score(PreviewSize size, PreviewSize target) {
        int width = size.width;
        // A zero or negative dimension scores 0, below any valid size.
        if (width <= 0 || size.height <= 0) {
            return 0.0f;
        }
        // Each axis ratio is folded to at least 1. For example, 1280x720 against 1920x1080 gives
        // 1.5 on both axes, so the score is 1/1.5/1.5 ≈ 0.44.
        float scaleScore = 1.0f / normalizeRatio((width * 1.0f) / target.width) / normalizeRatio((size.height * 1.0f) / target.height);
        float aspectRatio = normalizeRatio(((size.width * 1.0f) / size.height) / ((target.width * 1.0f) / target.height));
        // The aspect mismatch is cubed, so shape outweighs scale. The same 1280x720 with equal
        // aspect keeps ≈ 0.44.
        return 1.0f / aspectRatio / aspectRatio / aspectRatio * scaleScore;
    }

    @Override
    public Rect getTargetRect(PreviewSize size, PreviewSize target) {
        return new Rect(0, 0, target.width, target.height);
    }
}

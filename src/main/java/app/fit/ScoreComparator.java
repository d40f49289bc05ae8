/*
 * Sorting with this comparator puts the best-scoring size first. Each comparison scores both sizes
 * afresh with the held strategy against the held target.
 */
package app.fit;

import java.util.Comparator;

import camera.PreviewSize;

/** Orders sizes by descending score against the target. */
public class ScoreComparator implements Comparator {
    public final SizingStrategy strategy;
    public final PreviewSize target;

    public ScoreComparator(SizingStrategy sizingStrategy, PreviewSize previewSize) {
        this.strategy = sizingStrategy;
        this.target = previewSize;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        PreviewSize first = (PreviewSize) obj;
        PreviewSize second = (PreviewSize) obj2;
        float firstScore = this.strategy.score(first, this.target);
        // The arguments are swapped for descending order. With scores 0.9 for first and 0.5 for
        // second, the result is negative, so first sorts ahead.
        return Float.compare(this.strategy.score(second, this.target), firstScore);
    }
}

/*
 * Single-method predicate on an int, implemented by both mode checkers here.
 */
package app.face;

public interface KnownValueCheck {
    boolean isKnownValue(int value);
}

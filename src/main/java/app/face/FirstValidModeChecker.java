/*
 * Shared KnownValueCheck instance that accepts exactly 0, 1, 2 and 3 and rejects any other int.
 */
package app.face;

public final class FirstValidModeChecker implements KnownValueCheck {
    public static final KnownValueCheck INSTANCE = new FirstValidModeChecker();

    @Override
    public final boolean isKnownValue(int value) {
        return value == 0 || value == 1 || value == 2 || value == 3;
    }
}

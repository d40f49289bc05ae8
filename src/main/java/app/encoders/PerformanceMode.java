/*
 * Performance modes, each with a fixed int code returned by getValue: 0 for unknown, 1 for fast, 2
 * for accurate.
 */
package app.encoders;

public enum PerformanceMode implements ProtoEnum {
    UNKNOWN_PERFORMANCE(0),
    FAST(1),
    ACCURATE(2);
    private final int value;

    private PerformanceMode(int i) {
        this.value = i;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}

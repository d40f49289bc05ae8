/*
 * Three classification levels, each holding a fixed integer code from 0 to 2 that getValue
 * returns.
 */
package app.encoders;

public enum ClassificationLevel implements NumberedEnum {
    UNKNOWN_CLASSIFICATIONS(0),
    NO_CLASSIFICATIONS(1),
    ALL_CLASSIFICATIONS(2);
    
    private final int value;

    private ClassificationLevel(int i) {
        this.value = i;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}

/*
 * Record type that EncoderConfig maps to ThrowingValueEncoder; it declares no fields.
 */
package app.encoders;

public final class ThrowingValue {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}

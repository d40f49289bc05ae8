/*
 * Final class declaring nothing but equals and hashCode overrides.
 */
package app.encoder;

public final class ProtobufEncoderSix {

    @Override
    public final boolean equals(Object object) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}

/*
 * Returns its input as a byte array unchanged; other non-null types throw ClassCastException.
 */
package app.encoder;

import transport.Transformer;

public final class ByteArrayTransform implements Transformer {
    public static final ByteArrayTransform INSTANCE = new ByteArrayTransform();

    @Override
    public final Object apply(final Object o) {
        return (byte[]) o;
    }
}

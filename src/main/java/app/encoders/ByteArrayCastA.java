/*
 * Singleton Transformer that returns its argument unchanged, cast to byte[]; any other non-null
 * type raises ClassCastException.
 */
package app.encoders;

import transport.Transformer;

public final class ByteArrayCastA implements Transformer {
    public static final ByteArrayCastA INSTANCE = new ByteArrayCastA();

    @Override
    public final Object apply(Object obj) {
        return (byte[]) obj;
    }
}

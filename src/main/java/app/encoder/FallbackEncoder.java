/*
 * Encoder of last resort: any value it receives ends in an EncodingException naming the value's
 * canonical class name.
 */
package app.encoder;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoderContext;

import encoding.Encoder;

public final class FallbackEncoder implements Encoder {
    public static final FallbackEncoder INSTANCE = new FallbackEncoder();

    @Override
    public final void encode(final Object value, final Object o) {
        final ObjectEncoderContext context = (ObjectEncoderContext) o;
        final int unset = EncoderRegistry.UNSET;
        // A null value throws NullPointerException at getClass first; 65 is only the builder's
        // initial capacity.
        throw new EncodingException(new StringBuilder(65).append("Couldn't find encoder for type ").append(value.getClass().getCanonicalName()).toString());
    }
}

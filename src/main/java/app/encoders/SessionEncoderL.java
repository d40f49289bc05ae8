/*
 * Encoder singleton for SessionDataL values whose class initializer registers a single
 * EncodingConfig, tag 1 in DEFAULT mode, with a new HashMap.
 */
package app.encoders;

import com.google.firebase.encoders.b_2;
import encoding.Encoder;
import java.io.IOException;
import java.util.HashMap;

public final class SessionEncoderL implements Encoder {

    public static final SessionEncoderL INSTANCE = new SessionEncoderL();

    static {
        EncodingConfig config1 = new EncodingConfig(1, EncodingMode.DEFAULT);
        HashMap map1 = new HashMap();
        EncoderRegistry.register(config1, map1, config1, map1);
    }

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        // ClassCastException unless value is a SessionDataL and the context a b_2.
        SessionDataL data = (SessionDataL) value;
        b_2 m = (b_2) encoderContext;
        throw null;
    }
}

/*
 * Encoder singleton for SessionDataB values whose class initializer registers three EncodingConfig
 * entries, tagged 1 to 3 in DEFAULT mode, each with its own new HashMap, passing each config and
 * map twice to register.
 */
package app.encoders;

import com.google.firebase.encoders.b_2;
import encoding.Encoder;
import java.io.IOException;
import java.util.HashMap;

public final class SessionEncoderB implements Encoder {

    public static final SessionEncoderB INSTANCE = new SessionEncoderB();

    static {
        EncodingConfig config1 = new EncodingConfig(1, EncodingMode.DEFAULT);
        HashMap map1 = new HashMap();
        EncoderRegistry.register(config1, map1, config1, map1);
        EncodingConfig config2 = new EncodingConfig(2, EncodingMode.DEFAULT);
        HashMap map2 = new HashMap();
        EncoderRegistry.register(config2, map2, config2, map2);
        EncodingConfig config3 = new EncodingConfig(3, EncodingMode.DEFAULT);
        HashMap map3 = new HashMap();
        EncoderRegistry.register(config3, map3, config3, map3);
    }

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        // ClassCastException unless value is a SessionDataB and the context a b_2.
        SessionDataB data = (SessionDataB) value;
        b_2 m = (b_2) encoderContext;
        throw null;
    }
}

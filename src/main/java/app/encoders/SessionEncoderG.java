/*
 * Encoder singleton for SessionDataG values whose class initializer registers two EncodingConfig
 * entries, tagged 1 and 2 in DEFAULT mode, each with its own HashMap.
 */
package app.encoders;

import com.google.firebase.encoders.b_2;
import encoding.Encoder;
import java.io.IOException;
import java.util.HashMap;

public final class SessionEncoderG implements Encoder {

    public static final SessionEncoderG INSTANCE = new SessionEncoderG();

    static {
        EncodingConfig config1 = new EncodingConfig(1, EncodingMode.DEFAULT);
        HashMap map1 = new HashMap();
        EncoderRegistry.register(config1, map1, config1, map1);
        EncodingConfig config2 = new EncodingConfig(2, EncodingMode.DEFAULT);
        HashMap map2 = new HashMap();
        EncoderRegistry.register(config2, map2, config2, map2);
    }

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        // ClassCastException unless value is a SessionDataG and the context a b_2.
        SessionDataG data = (SessionDataG) value;
        b_2 m = (b_2) encoderContext;
        throw null;
    }
}

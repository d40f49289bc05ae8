/*
 * Encodes FrameData through the singleton INSTANCE. Class initialization registers two tag
 * configurations, 1 and 2 in DEFAULT mode, each with a new HashMap, and encode casts its untyped
 * arguments to their concrete types.
 */
package app.encoders;

import encoding.MessageEncoder;
import java.io.IOException;
import java.util.HashMap;

public final class FrameEncoder implements MessageEncoder {
    public static final FrameEncoder INSTANCE = new FrameEncoder();

    // One tag property per encoded field.
    static {
        EncodingConfig encodingConfig = new EncodingConfig(1, EncodingMode.DEFAULT);
        HashMap map1 = new HashMap();
        EncodingProperties.register(encodingConfig, map1, encodingConfig, map1);

        EncodingConfig encodingConfig2 = new EncodingConfig(2, EncodingMode.DEFAULT);
        HashMap map2 = new HashMap();
        EncodingProperties.register(encodingConfig2, map2, encodingConfig2, map2);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Non-null input that is not FrameData fails here with ClassCastException.
        FrameData frameData = (FrameData) obj;
        com.google.firebase.encoders.b_2 context = (com.google.firebase.encoders.b_2) obj2;
        throw null;
    }
}

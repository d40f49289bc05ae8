/*
 * Encodes ThrowingValue objects through the singleton INSTANCE. Class initialization registers
 * five tag configurations, 1 through 5, all in DEFAULT mode. Each configuration gets its own new
 * HashMap, which is passed twice alongside its config. encode takes the value and an encoding
 * context as plain Objects and casts each to its concrete type.
 */
package app.encoders;

import encoding.MessageEncoder;
import java.io.IOException;
import java.util.HashMap;

public final class MemoryEncoder implements MessageEncoder {
    public static final MemoryEncoder INSTANCE = new MemoryEncoder();

    // One tag property per encoded field.
    static {
        // Tags go up by one per block with no gaps, from 1 here to 5 in the last block.
        EncodingConfig encodingConfig = new EncodingConfig(1, EncodingMode.DEFAULT);
        HashMap map1 = new HashMap();
        EncodingProperties.register(encodingConfig, map1, encodingConfig, map1);

        EncodingConfig encodingConfig2 = new EncodingConfig(2, EncodingMode.DEFAULT);
        HashMap map2 = new HashMap();
        EncodingProperties.register(encodingConfig2, map2, encodingConfig2, map2);

        EncodingConfig encodingConfig3 = new EncodingConfig(3, EncodingMode.DEFAULT);
        HashMap map3 = new HashMap();
        EncodingProperties.register(encodingConfig3, map3, encodingConfig3, map3);

        EncodingConfig encodingConfig4 = new EncodingConfig(4, EncodingMode.DEFAULT);
        HashMap map4 = new HashMap();
        EncodingProperties.register(encodingConfig4, map4, encodingConfig4, map4);

        EncodingConfig encodingConfig5 = new EncodingConfig(5, EncodingMode.DEFAULT);
        HashMap map5 = new HashMap();
        EncodingProperties.register(encodingConfig5, map5, encodingConfig5, map5);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Non-null input that is not a ThrowingValue fails here with ClassCastException.
        ThrowingValue throwingValue = (ThrowingValue) obj;
        com.google.firebase.encoders.b_2 context = (com.google.firebase.encoders.b_2) obj2;
        throw null;
    }
}

/*
 * Encodes ProcessData through the shared INSTANCE. Class initialization registers three tag
 * configurations, numbered 1 to 3 in DEFAULT mode, and pairs each with a fresh empty HashMap.
 * encode receives the value and an encoding context as plain Objects and casts each to its
 * concrete type.
 */
package app.encoders;

import encoding.MessageEncoder;
import java.io.IOException;
import java.util.HashMap;

public final class ProcessEncoder implements MessageEncoder {
    public static final ProcessEncoder INSTANCE = new ProcessEncoder();

    // One tag property per encoded field.
    static {
        EncodingConfig encodingConfig = new EncodingConfig(1, EncodingMode.DEFAULT);
        HashMap map1 = new HashMap();
        EncodingProperties.register(encodingConfig, map1, encodingConfig, map1);

        EncodingConfig encodingConfig2 = new EncodingConfig(2, EncodingMode.DEFAULT);
        HashMap map2 = new HashMap();
        EncodingProperties.register(encodingConfig2, map2, encodingConfig2, map2);

        EncodingConfig encodingConfig3 = new EncodingConfig(3, EncodingMode.DEFAULT);
        HashMap map3 = new HashMap();
        EncodingProperties.register(encodingConfig3, map3, encodingConfig3, map3);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // A non-null value of any type other than ProcessData fails here with ClassCastException.
        ProcessData processData = (ProcessData) obj;
        com.google.firebase.encoders.b_2 context = (com.google.firebase.encoders.b_2) obj2;
        throw null;
    }
}

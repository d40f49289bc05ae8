/*
 * Encodes SessionData through the singleton INSTANCE. Class initialization registers a single tag
 * configuration, 1 in DEFAULT mode, with its own new HashMap. encode casts its two untyped
 * arguments to the data type and the context type.
 */
package app.encoders;

import encoding.MessageEncoder;
import java.io.IOException;
import java.util.HashMap;

public final class SessionEncoder implements MessageEncoder {
    public static final SessionEncoder INSTANCE = new SessionEncoder();

    // One tag property per encoded field.
    static {
        EncodingConfig encodingConfig = new EncodingConfig(1, EncodingMode.DEFAULT);
        HashMap map1 = new HashMap();
        EncodingProperties.register(encodingConfig, map1, encodingConfig, map1);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Non-null input that is not SessionData fails here with ClassCastException.
        SessionData sessionData = (SessionData) obj;
        com.google.firebase.encoders.b_2 context = (com.google.firebase.encoders.b_2) obj2;
        throw null;
    }
}

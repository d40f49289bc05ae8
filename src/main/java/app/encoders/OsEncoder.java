/*
 * Encoder that EncoderConfig registers for OsRecord. Class initialization sets INSTANCE and then
 * runs the static block, which registers one DEFAULT-mode config with a fresh HashMap. encode
 * casts its arguments to OsRecord and the Firebase encoder context.
 */
package app.encoders;

import encoding.Encoder;
import java.io.IOException;
import java.util.HashMap;

public final class OsEncoder implements Encoder {
    public static final OsEncoder INSTANCE = new OsEncoder();

    // Builds the field properties for tag 1; the result is not kept.
    static {
        AutoValue_EncodingConfig config1 = new AutoValue_EncodingConfig(1, EncodingMode.DEFAULT);
        HashMap properties1 = new HashMap<>();
        FieldProperties.register(config1, properties1, config1, properties1);
    }

    @Override
    public final void encode(Object value, Object target) throws IOException {
        OsRecord osRecord = (OsRecord) value;
        com.google.firebase.encoders.b_2 context = (com.google.firebase.encoders.b_2) target;
        throw null;
    }
}

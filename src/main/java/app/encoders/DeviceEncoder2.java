/*
 * Encoder that EncoderConfig registers for DeviceRecord values. Class initialization creates
 * INSTANCE and then runs the static block, which registers a DEFAULT-mode config and a fresh
 * HashMap for each field tag. encode casts the value to DeviceRecord and the target to the
 * Firebase encoder context.
 */
package app.encoders;

import encoding.Encoder;
import java.io.IOException;
import java.util.HashMap;

public final class DeviceEncoder2 implements Encoder {
    /**
     * Single shared encoder; the class keeps no per-instance state.
     */
    public static final DeviceEncoder2 INSTANCE = new DeviceEncoder2();

    // Builds the field properties for tags 1 to 3; the results are not kept.
    static {
        AutoValue_EncodingConfig config1 = new AutoValue_EncodingConfig(1, EncodingMode.DEFAULT);
        HashMap properties1 = new HashMap<>();
        FieldProperties.register(config1, properties1, config1, properties1);
        AutoValue_EncodingConfig config2 = new AutoValue_EncodingConfig(2, EncodingMode.DEFAULT);
        HashMap properties2 = new HashMap<>();
        FieldProperties.register(config2, properties2, config2, properties2);
        AutoValue_EncodingConfig config3 = new AutoValue_EncodingConfig(3, EncodingMode.DEFAULT);
        HashMap properties3 = new HashMap<>();
        FieldProperties.register(config3, properties3, config3, properties3);
    }

    @Override
    public final void encode(Object value, Object target) throws IOException {
        DeviceRecord deviceRecord = (DeviceRecord) value;
        com.google.firebase.encoders.b_2 context = (com.google.firebase.encoders.b_2) target;
        throw null;
    }
}

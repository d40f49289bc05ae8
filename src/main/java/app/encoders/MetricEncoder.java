/*
 * Encoder that EncoderConfig registers for MetricRecord, with six field tags. Class initialization
 * assigns INSTANCE first, because static initializers run in source order. The static block then
 * builds a DEFAULT-mode config and an empty HashMap per tag and calls FieldProperties.register for
 * each. encode casts the value to MetricRecord and the target to the Firebase encoder context.
 */
package app.encoders;

import encoding.Encoder;
import java.io.IOException;
import java.util.HashMap;

public final class MetricEncoder implements Encoder {
    /**
     * The single object handed to the config builder. With no instance fields, one instance serves
     * every caller.
     */
    public static final MetricEncoder INSTANCE = new MetricEncoder();

    // Builds the field properties for tags 1 to 6; the results are not kept.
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
        AutoValue_EncodingConfig config4 = new AutoValue_EncodingConfig(4, EncodingMode.DEFAULT);
        HashMap properties4 = new HashMap<>();
        FieldProperties.register(config4, properties4, config4, properties4);
        AutoValue_EncodingConfig config5 = new AutoValue_EncodingConfig(5, EncodingMode.DEFAULT);
        HashMap properties5 = new HashMap<>();
        FieldProperties.register(config5, properties5, config5, properties5);
        AutoValue_EncodingConfig config6 = new AutoValue_EncodingConfig(6, EncodingMode.DEFAULT);
        HashMap properties6 = new HashMap<>();
        FieldProperties.register(config6, properties6, config6, properties6);
    }

    @Override
    public final void encode(Object value, Object target) throws IOException {
        // Any other value type fails here with a ClassCastException.
        MetricRecord metricRecord = (MetricRecord) value;
        com.google.firebase.encoders.b_2 context = (com.google.firebase.encoders.b_2) target;
        throw null;
    }
}

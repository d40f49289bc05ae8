/*
 * Singleton field encoder whose static initializer registers three protobuf field tags, numbered 1
 * to 3, each with the default int encoding and its own empty map, through
 * DescriptorHelper.register.
 */
package app.encoders;

import app.encoding.FieldEncoder;

import java.io.IOException;
import java.util.HashMap;

public final class StatusEncoder implements FieldEncoder {
    public static final StatusEncoder INSTANCE = new StatusEncoder();

    static {
        // The same tag and map fill both parameter pairs of register.
        IntEncoding encoding1 = IntEncoding.DEFAULT;
        ProtobufTag tag1 = new ProtobufTag(1, encoding1);
        HashMap map1 = new HashMap<>();
        DescriptorHelper.register(tag1, map1, tag1, map1);
        IntEncoding encoding2 = IntEncoding.DEFAULT;
        ProtobufTag tag2 = new ProtobufTag(2, encoding2);
        HashMap map2 = new HashMap<>();
        DescriptorHelper.register(tag2, map2, tag2, map2);
        IntEncoding encoding3 = IntEncoding.DEFAULT;
        ProtobufTag tag3 = new ProtobufTag(3, encoding3);
        HashMap map3 = new HashMap<>();
        DescriptorHelper.register(tag3, map3, tag3, map3);
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // The value must be a StatusInfo, or the cast throws ClassCastException.
        StatusInfo info = (StatusInfo) value;
        com.google.firebase.encoders.b_2 encoderContext = (com.google.firebase.encoders.b_2) context;
        throw null;
    }
}

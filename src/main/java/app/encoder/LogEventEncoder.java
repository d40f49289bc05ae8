/*
 * Provides one shared Encoder for LogEventData values. As the class initializes, it builds ten
 * field tags numbered 1 to 10, each a ProtobufTag with IntEncoding.DEFAULT. It passes each tag
 * with a fresh HashMap to ProtoFields.add. The encode step casts its two Object arguments to
 * LogEventData and ObjectEncoderContext.
 */
package app.encoder;

import com.google.firebase.encoders.ObjectEncoderContext;

import encoding.Encoder;

import java.io.IOException;
import java.util.HashMap;

public final class LogEventEncoder implements Encoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

    static {
        // Static initializers run in textual order, so INSTANCE is already assigned when this
        // block runs, and the block runs once per class load. Each call gets the same tag and map
        // in both argument pairs, and no map is reused between tags.
        final ProtobufTag tag1 = new ProtobufTag(1, IntEncoding.DEFAULT);
        final HashMap map1 = new HashMap<>();
        ProtoFields.add(tag1, map1, tag1, map1);
        final ProtobufTag tag2 = new ProtobufTag(2, IntEncoding.DEFAULT);
        final HashMap map2 = new HashMap<>();
        ProtoFields.add(tag2, map2, tag2, map2);
        final ProtobufTag tag3 = new ProtobufTag(3, IntEncoding.DEFAULT);
        final HashMap map3 = new HashMap<>();
        ProtoFields.add(tag3, map3, tag3, map3);
        final ProtobufTag tag4 = new ProtobufTag(4, IntEncoding.DEFAULT);
        final HashMap map4 = new HashMap<>();
        ProtoFields.add(tag4, map4, tag4, map4);
        final ProtobufTag tag5 = new ProtobufTag(5, IntEncoding.DEFAULT);
        final HashMap map5 = new HashMap<>();
        ProtoFields.add(tag5, map5, tag5, map5);
        final ProtobufTag tag6 = new ProtobufTag(6, IntEncoding.DEFAULT);
        final HashMap map6 = new HashMap<>();
        ProtoFields.add(tag6, map6, tag6, map6);
        final ProtobufTag tag7 = new ProtobufTag(7, IntEncoding.DEFAULT);
        final HashMap map7 = new HashMap<>();
        ProtoFields.add(tag7, map7, tag7, map7);
        final ProtobufTag tag8 = new ProtobufTag(8, IntEncoding.DEFAULT);
        final HashMap map8 = new HashMap<>();
        ProtoFields.add(tag8, map8, tag8, map8);
        final ProtobufTag tag9 = new ProtobufTag(9, IntEncoding.DEFAULT);
        final HashMap map9 = new HashMap<>();
        ProtoFields.add(tag9, map9, tag9, map9);
        final ProtobufTag tag10 = new ProtobufTag(10, IntEncoding.DEFAULT);
        final HashMap map10 = new HashMap<>();
        ProtoFields.add(tag10, map10, tag10, map10);
    }

    @Override
    public final void encode(final Object o, final Object o1) throws IOException {
        // A value or context of another type fails with ClassCastException before anything else
        // happens.
        final LogEventData event = (LogEventData) o;
        final ObjectEncoderContext context = (ObjectEncoderContext) o1;
        throw null;
    }
}

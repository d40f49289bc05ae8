/*
 * Provides one shared Encoder whose class initializer registers field tags 1 through 7 with
 * ProtoFields.add. Each tag is a ProtobufTag with IntEncoding.DEFAULT and is paired with its own
 * new HashMap. Its encode step treats the value as an AudioSeekListener and the context as an
 * ObjectEncoderContext.
 */
package app.encoder;

import com.google.firebase.encoders.ObjectEncoderContext;

import encoding.Encoder;

import java.io.IOException;
import java.util.HashMap;

public final class ApplicationEncoder implements Encoder {
    public static final ApplicationEncoder INSTANCE = new ApplicationEncoder();

    static {
        // Each ProtoFields.add call receives the same tag and map twice, and no map is shared
        // between tags; this block runs once, after INSTANCE is assigned.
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
    }

    @Override
    public final void encode(final Object o, final Object o1) throws IOException {
        // A value that is not an AudioSeekListener fails here with ClassCastException, while null
        // passes the cast.
        final AudioSeekListener listener = (AudioSeekListener) o;
        final ObjectEncoderContext context = (ObjectEncoderContext) o1;
        throw null;
    }
}

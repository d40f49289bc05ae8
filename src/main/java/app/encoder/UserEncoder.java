/*
 * Provides one shared Encoder for UserInfo values; its class initializer builds tags 1 to 3 as
 * ProtobufTag with IntEncoding.DEFAULT and hands each, with a fresh HashMap, to ProtoFields.add.
 */
package app.encoder;

import com.google.firebase.encoders.ObjectEncoderContext;

import encoding.Encoder;

import java.io.IOException;
import java.util.HashMap;

public final class UserEncoder implements Encoder {
    public static final UserEncoder INSTANCE = new UserEncoder();

    static {
        // Static initializers run in order, so INSTANCE already exists when these tags are built.
        final ProtobufTag tag1 = new ProtobufTag(1, IntEncoding.DEFAULT);
        final HashMap map1 = new HashMap<>();
        ProtoFields.add(tag1, map1, tag1, map1);
        final ProtobufTag tag2 = new ProtobufTag(2, IntEncoding.DEFAULT);
        final HashMap map2 = new HashMap<>();
        ProtoFields.add(tag2, map2, tag2, map2);
        final ProtobufTag tag3 = new ProtobufTag(3, IntEncoding.DEFAULT);
        final HashMap map3 = new HashMap<>();
        ProtoFields.add(tag3, map3, tag3, map3);
    }

    @Override
    public final void encode(final Object o, final Object o1) throws IOException {
        final UserInfo user = (UserInfo) o;
        final ObjectEncoderContext context = (ObjectEncoderContext) o1;
        throw null;
    }
}

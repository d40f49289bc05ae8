/*
 * Provides one shared Encoder for OrganizationInfo values; loading the class builds tags 1 to 4,
 * each a ProtobufTag with IntEncoding.DEFAULT, and registers each with its own new HashMap through
 * ProtoFields.add.
 */
package app.encoder;

import com.google.firebase.encoders.ObjectEncoderContext;

import encoding.Encoder;

import java.io.IOException;
import java.util.HashMap;

public final class OrganizationEncoder implements Encoder {
    public static final OrganizationEncoder INSTANCE = new OrganizationEncoder();

    static {
        // Runs once, after INSTANCE is assigned; the tag and map appear twice in each
        // ProtoFields.add call.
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
    }

    @Override
    public final void encode(final Object o, final Object o1) throws IOException {
        // Other argument types fail with ClassCastException.
        final OrganizationInfo organization = (OrganizationInfo) o;
        final ObjectEncoderContext context = (ObjectEncoderContext) o1;
        throw null;
    }
}

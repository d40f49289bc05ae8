/*
 * Singleton field encoder whose static initializer registers nine protobuf field tags, numbered 1
 * to 9, each with the default int encoding and a fresh empty map. Each field gets an identical
 * four-step block of encoding, tag, map and register, so another field means another block with
 * the next number. The shared INSTANCE is created before the static block runs, since static
 * initializers run in textual order.
 */
package app.encoders;

import app.encoding.FieldEncoder;

import java.io.IOException;
import java.util.HashMap;

public final class ImageEventEncoder implements FieldEncoder {
    /**
     * Shared instance used in place of new objects; the encoder keeps no per-call fields.
     */
    public static final ImageEventEncoder INSTANCE = new ImageEventEncoder();

    static {
        // The tag object and its map are passed twice to register, here and in every later block.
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
        IntEncoding encoding4 = IntEncoding.DEFAULT;
        ProtobufTag tag4 = new ProtobufTag(4, encoding4);
        HashMap map4 = new HashMap<>();
        DescriptorHelper.register(tag4, map4, tag4, map4);
        IntEncoding encoding5 = IntEncoding.DEFAULT;
        ProtobufTag tag5 = new ProtobufTag(5, encoding5);
        HashMap map5 = new HashMap<>();
        DescriptorHelper.register(tag5, map5, tag5, map5);
        // Field numbers keep rising by one; a skipped or repeated number would register a
        // different tag set.
        IntEncoding encoding6 = IntEncoding.DEFAULT;
        ProtobufTag tag6 = new ProtobufTag(6, encoding6);
        HashMap map6 = new HashMap<>();
        DescriptorHelper.register(tag6, map6, tag6, map6);
        IntEncoding encoding7 = IntEncoding.DEFAULT;
        ProtobufTag tag7 = new ProtobufTag(7, encoding7);
        HashMap map7 = new HashMap<>();
        DescriptorHelper.register(tag7, map7, tag7, map7);
        IntEncoding encoding8 = IntEncoding.DEFAULT;
        ProtobufTag tag8 = new ProtobufTag(8, encoding8);
        HashMap map8 = new HashMap<>();
        DescriptorHelper.register(tag8, map8, tag8, map8);
        IntEncoding encoding9 = IntEncoding.DEFAULT;
        ProtobufTag tag9 = new ProtobufTag(9, encoding9);
        HashMap map9 = new HashMap<>();
        DescriptorHelper.register(tag9, map9, tag9, map9);
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // The value must be an ImageEvent, or the cast throws ClassCastException.
        ImageEvent event = (ImageEvent) value;
        com.google.firebase.encoders.b_2 encoderContext = (com.google.firebase.encoders.b_2) context;
        throw null;
    }
}

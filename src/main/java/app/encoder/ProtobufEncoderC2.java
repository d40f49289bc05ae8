/*
 * Shared Encoder instance for ProtobufMessageK5 values; class initialization builds descriptors
 * for tags 1, 2 and 3 with IntEncoding.DEFAULT and passes each, with its own new HashMap, to
 * MultimapContract.addProperty.
 */
package app.encoder;

import encoding.Encoder;

import java.io.IOException;
import java.util.HashMap;

public final class ProtobufEncoderC2 implements Encoder {
    public static final ProtobufEncoderC2 INSTANCE = new ProtobufEncoderC2();

    static {
        IntEncoding encoding1 = IntEncoding.DEFAULT;
        Protobuf tag1 = new Protobuf(1, encoding1);
        HashMap<Class<?>, Protobuf> fieldMap1 = new HashMap<>();
        // Each call receives the descriptor and the map twice, in the same parameter order used
        // for every tag.
        MultimapContract.addProperty(tag1, fieldMap1, tag1, fieldMap1);

        IntEncoding encoding2 = IntEncoding.DEFAULT;
        Protobuf tag2 = new Protobuf(2, encoding2);
        HashMap<Class<?>, Protobuf> fieldMap2 = new HashMap<>();
        MultimapContract.addProperty(tag2, fieldMap2, tag2, fieldMap2);

        IntEncoding encoding3 = IntEncoding.DEFAULT;
        Protobuf tag3 = new Protobuf(3, encoding3);
        HashMap<Class<?>, Protobuf> fieldMap3 = new HashMap<>();
        MultimapContract.addProperty(tag3, fieldMap3, tag3, fieldMap3);
    }

    @Override
    public final void encode(Object model, Object ctx) throws IOException {
        // A non-ProtobufMessageK5 argument fails the cast with ClassCastException.
        ProtobufMessageK5 message = (ProtobufMessageK5) model;
        com.google.firebase.encoders.b_2 encoder = (com.google.firebase.encoders.b_2) ctx;

        throw null;
    }
}

/*
 * Shared Encoder instance for ProtobufMessageS7 values; when the class loads it builds descriptors
 * for tags 1 to 3, all with the default integer encoding, and passes each with a fresh HashMap to
 * MultimapContract.addProperty.
 */
package app.encoder;

import encoding.Encoder;

import java.io.IOException;
import java.util.HashMap;

public final class ProtobufEncoderFour implements Encoder {
    public static final ProtobufEncoderFour INSTANCE = new ProtobufEncoderFour();

    static {
        IntEncoding encoding1 = IntEncoding.DEFAULT;
        Protobuf tag1 = new Protobuf(1, encoding1);
        HashMap<Class<?>, Protobuf> fieldMap1 = new HashMap<>();
        // Blocks run in ascending tag order, so addProperty sees tag 1 first and tag 3 last.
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
    public final void encode(Object entry, Object builder) throws IOException {
        // Wrong argument types fail here with ClassCastException.
        ProtobufMessageS7 snapshot = (ProtobufMessageS7) entry;
        com.google.firebase.encoders.b_2 bin = (com.google.firebase.encoders.b_2) builder;

        throw null;
    }
}

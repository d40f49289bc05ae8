/*
 * Shared Encoder instance for ProtobufRecord values. Initializing the class creates five Protobuf
 * descriptors, tags 1 to 5, each with the default integer encoding. Every descriptor is passed
 * alongside a fresh HashMap to MultimapContract.addProperty, in tag order. Callers pass the record
 * first and a b_2 output second to encode.
 */
package app.encoder;

import encoding.Encoder;

import java.io.IOException;
import java.util.HashMap;

public final class ProtobufEncoderC1 implements Encoder {
    /**
     * Initialized before the static block, because static initializers run in source order;
     * outside readers still see it only after the whole block has finished.
     */
    public static final ProtobufEncoderC1 INSTANCE = new ProtobufEncoderC1();

    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        Protobuf protobuf = new Protobuf(1, encoding);
        HashMap<Class<?>, Protobuf> field1map = new HashMap<>();
        MultimapContract.addProperty(protobuf, field1map, protobuf, field1map);

        IntEncoding encoding2 = IntEncoding.DEFAULT;
        Protobuf protobuf2 = new Protobuf(2, encoding2);
        HashMap<Class<?>, Protobuf> field2map = new HashMap<>();
        MultimapContract.addProperty(protobuf2, field2map, protobuf2, field2map);

        IntEncoding encoding3 = IntEncoding.DEFAULT;
        Protobuf protobuf3 = new Protobuf(3, encoding3);
        HashMap<Class<?>, Protobuf> field3map = new HashMap<>();
        MultimapContract.addProperty(protobuf3, field3map, protobuf3, field3map);

        IntEncoding encoding4 = IntEncoding.DEFAULT;
        Protobuf protobuf4 = new Protobuf(4, encoding4);
        HashMap<Class<?>, Protobuf> field4map = new HashMap<>();
        MultimapContract.addProperty(protobuf4, field4map, protobuf4, field4map);

        IntEncoding encoding5 = IntEncoding.DEFAULT;
        Protobuf protobuf5 = new Protobuf(5, encoding5);
        HashMap<Class<?>, Protobuf> field5map = new HashMap<>();
        MultimapContract.addProperty(protobuf5, field5map, protobuf5, field5map);
    }

    @Override
    public final void encode(Object p1, Object p2) throws IOException {
        // The casts check argument types up front, and a mismatch raises ClassCastException.
        ProtobufRecord msg = (ProtobufRecord) p1;
        com.google.firebase.encoders.b_2 ctx = (com.google.firebase.encoders.b_2) p2;

        throw null;
    }
}

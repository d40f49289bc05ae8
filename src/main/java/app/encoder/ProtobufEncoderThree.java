/*
 * Shared Encoder instance for ProtobufMessageG6 values. Class initialization creates descriptors
 * for tags 1 to 5, each with the default integer encoding. Every descriptor is handed, with a
 * newly allocated HashMap, to MultimapContract.addProperty, one call per tag in ascending order.
 * encode receives the message and a b_2 context, in that order.
 */
package app.encoder;

import encoding.Encoder;

import java.io.IOException;
import java.util.HashMap;

public final class ProtobufEncoderThree implements Encoder {
    /**
     * Constructed before the static block because static initializers run top to bottom; external
     * code reads it only after the whole class initialization completes.
     */
    public static final ProtobufEncoderThree INSTANCE = new ProtobufEncoderThree();

    static {
        IntEncoding encoding1 = IntEncoding.DEFAULT;
        Protobuf protobuf1 = new Protobuf(1, encoding1);
        HashMap<Class<?>, Protobuf> protoMap1 = new HashMap<>();
        MultimapContract.addProperty(protobuf1, protoMap1, protobuf1, protoMap1);

        IntEncoding encoding2 = IntEncoding.DEFAULT;
        Protobuf protobuf2 = new Protobuf(2, encoding2);
        HashMap<Class<?>, Protobuf> protoMap2 = new HashMap<>();
        MultimapContract.addProperty(protobuf2, protoMap2, protobuf2, protoMap2);

        IntEncoding encoding3 = IntEncoding.DEFAULT;
        Protobuf protobuf3 = new Protobuf(3, encoding3);
        HashMap<Class<?>, Protobuf> protoMap3 = new HashMap<>();
        MultimapContract.addProperty(protobuf3, protoMap3, protobuf3, protoMap3);

        IntEncoding encoding4 = IntEncoding.DEFAULT;
        Protobuf protobuf4 = new Protobuf(4, encoding4);
        HashMap<Class<?>, Protobuf> protoMap4 = new HashMap<>();
        MultimapContract.addProperty(protobuf4, protoMap4, protobuf4, protoMap4);

        IntEncoding encoding5 = IntEncoding.DEFAULT;
        Protobuf protobuf5 = new Protobuf(5, encoding5);
        HashMap<Class<?>, Protobuf> protoMap5 = new HashMap<>();
        MultimapContract.addProperty(protobuf5, protoMap5, protobuf5, protoMap5);
    }

    @Override
    public final void encode(Object model, Object context) throws IOException {
        // A wrong argument type fails the cast with ClassCastException.
        ProtobufMessageG6 data = (ProtobufMessageG6) model;
        com.google.firebase.encoders.b_2 ctx = (com.google.firebase.encoders.b_2) context;

        throw null;
    }
}

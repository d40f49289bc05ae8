/*
 * Provides a shared Encoder instance for ProtobufMessageJ5 values. Loading the class runs the
 * static block, which creates Protobuf descriptors for tags 1 through 6, all using
 * IntEncoding.DEFAULT. It passes each descriptor, together with its own new HashMap, to
 * MultimapContract.addProperty in ascending tag order. The encode method takes the message first
 * and the b_2 output second.
 */
package app.encoder;

import encoding.Encoder;

import java.io.IOException;
import java.util.HashMap;

public final class ProtobufEncoderB2 implements Encoder {
    public static final ProtobufEncoderB2 INSTANCE = new ProtobufEncoderB2();

    static {
        IntEncoding encoding1 = IntEncoding.DEFAULT;
        Protobuf tag1 = new Protobuf(1, encoding1);
        HashMap<Class<?>, Protobuf> fieldMap1 = new HashMap<>();
        // The descriptor and the map are each passed twice, in the same argument order, for every
        // tag below.
        MultimapContract.addProperty(tag1, fieldMap1, tag1, fieldMap1);

        IntEncoding encoding2 = IntEncoding.DEFAULT;
        Protobuf tag2 = new Protobuf(2, encoding2);
        HashMap<Class<?>, Protobuf> fieldMap2 = new HashMap<>();
        MultimapContract.addProperty(tag2, fieldMap2, tag2, fieldMap2);

        IntEncoding encoding3 = IntEncoding.DEFAULT;
        Protobuf tag3 = new Protobuf(3, encoding3);
        HashMap<Class<?>, Protobuf> fieldMap3 = new HashMap<>();
        MultimapContract.addProperty(tag3, fieldMap3, tag3, fieldMap3);

        IntEncoding encoding4 = IntEncoding.DEFAULT;
        Protobuf tag4 = new Protobuf(4, encoding4);
        HashMap<Class<?>, Protobuf> fieldMap4 = new HashMap<>();
        MultimapContract.addProperty(tag4, fieldMap4, tag4, fieldMap4);

        IntEncoding encoding5 = IntEncoding.DEFAULT;
        Protobuf tag5 = new Protobuf(5, encoding5);
        HashMap<Class<?>, Protobuf> fieldMap5 = new HashMap<>();
        MultimapContract.addProperty(tag5, fieldMap5, tag5, fieldMap5);

        IntEncoding encoding6 = IntEncoding.DEFAULT;
        Protobuf tag6 = new Protobuf(6, encoding6);
        HashMap<Class<?>, Protobuf> fieldMap6 = new HashMap<>();
        MultimapContract.addProperty(tag6, fieldMap6, tag6, fieldMap6);
    }

    @Override
    public final void encode(Object input, Object log) throws IOException {
        // Both casts run before anything else, so a wrong argument type surfaces as
        // ClassCastException.
        ProtobufMessageJ5 blob = (ProtobufMessageJ5) input;
        com.google.firebase.encoders.b_2 sink = (com.google.firebase.encoders.b_2) log;

        throw null;
    }
}

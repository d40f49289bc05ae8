/*
 * Shared Encoder instance for ProtobufMessageT7 values. The static block runs once, when the class
 * is first initialized. It builds descriptors for tags 1 to 6 with IntEncoding.DEFAULT and hands
 * each, with a newly created HashMap, to MultimapContract.addProperty. Those calls finish before
 * outside code can read INSTANCE. encode takes the message and a b_2 output, in that order.
 */
package app.encoder;

import encoding.Encoder;

import java.io.IOException;
import java.util.HashMap;

public final class ProtobufEncoderB4 implements Encoder {
    /**
     * Created before the static block runs, since static initializers execute in textual order.
     */
    public static final ProtobufEncoderB4 INSTANCE = new ProtobufEncoderB4();

    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        Protobuf protobuf = new Protobuf(1, encoding);
        HashMap<Class<?>, Protobuf> fieldMap1 = new HashMap<>();
        // Tag numbers rise by one per block, and each block uses its own map instead of sharing
        // one.
        MultimapContract.addProperty(protobuf, fieldMap1, protobuf, fieldMap1);

        IntEncoding encoding2 = IntEncoding.DEFAULT;
        Protobuf protobuf2 = new Protobuf(2, encoding2);
        HashMap<Class<?>, Protobuf> fieldMap2 = new HashMap<>();
        MultimapContract.addProperty(protobuf2, fieldMap2, protobuf2, fieldMap2);

        IntEncoding encoding3 = IntEncoding.DEFAULT;
        Protobuf protobuf3 = new Protobuf(3, encoding3);
        HashMap<Class<?>, Protobuf> fieldMap3 = new HashMap<>();
        MultimapContract.addProperty(protobuf3, fieldMap3, protobuf3, fieldMap3);

        IntEncoding encoding4 = IntEncoding.DEFAULT;
        Protobuf protobuf4 = new Protobuf(4, encoding4);
        HashMap<Class<?>, Protobuf> fieldMap4 = new HashMap<>();
        MultimapContract.addProperty(protobuf4, fieldMap4, protobuf4, fieldMap4);

        IntEncoding encoding5 = IntEncoding.DEFAULT;
        Protobuf protobuf5 = new Protobuf(5, encoding5);
        HashMap<Class<?>, Protobuf> fieldMap5 = new HashMap<>();
        MultimapContract.addProperty(protobuf5, fieldMap5, protobuf5, fieldMap5);

        IntEncoding encoding6 = IntEncoding.DEFAULT;
        Protobuf protobuf6 = new Protobuf(6, encoding6);
        HashMap<Class<?>, Protobuf> fieldMap6 = new HashMap<>();
        MultimapContract.addProperty(protobuf6, fieldMap6, protobuf6, fieldMap6);
    }

    @Override
    public final void encode(Object p1, Object p2) throws IOException {
        // A first argument that is not a ProtobufMessageT7 fails the cast with ClassCastException.
        ProtobufMessageT7 proto = (ProtobufMessageT7) p1;
        com.google.firebase.encoders.b_2 encoder = (com.google.firebase.encoders.b_2) p2;

        throw null;
    }
}

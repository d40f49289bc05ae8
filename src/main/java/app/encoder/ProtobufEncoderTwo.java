/*
 * Shared Encoder instance for ProtobufMessageN7 values, covering ten tagged fields. When the class
 * is initialized, the static block builds one Protobuf descriptor per tag from 1 to 10, always
 * with IntEncoding.DEFAULT. It passes each descriptor, together with its own new HashMap, to
 * MultimapContract.addProperty. The calls happen in ascending tag order and all finish before
 * outside code can read INSTANCE. encode takes the message and a b_2 output, in that order.
 */
package app.encoder;

import encoding.Encoder;

import java.io.IOException;
import java.util.HashMap;

public final class ProtobufEncoderTwo implements Encoder {
    /**
     * Created during class initialization before the static block runs, since static initializers
     * execute in textual order.
     */
    public static final ProtobufEncoderTwo INSTANCE = new ProtobufEncoderTwo();

    static {
        IntEncoding encoding1 = IntEncoding.DEFAULT;
        Protobuf protobuf1 = new Protobuf(1, encoding1);
        HashMap<Class<?>, Protobuf> descriptor1 = new HashMap<>();
        // Each descriptor and map are passed twice, in the same argument order; no block reuses
        // another block's map or descriptor.
        MultimapContract.addProperty(protobuf1, descriptor1, protobuf1, descriptor1);

        IntEncoding encoding2 = IntEncoding.DEFAULT;
        Protobuf protobuf2 = new Protobuf(2, encoding2);
        HashMap<Class<?>, Protobuf> descriptor2 = new HashMap<>();
        MultimapContract.addProperty(protobuf2, descriptor2, protobuf2, descriptor2);

        IntEncoding encoding3 = IntEncoding.DEFAULT;
        Protobuf protobuf3 = new Protobuf(3, encoding3);
        HashMap<Class<?>, Protobuf> descriptor3 = new HashMap<>();
        MultimapContract.addProperty(protobuf3, descriptor3, protobuf3, descriptor3);

        IntEncoding encoding4 = IntEncoding.DEFAULT;
        Protobuf protobuf4 = new Protobuf(4, encoding4);
        HashMap<Class<?>, Protobuf> descriptor4 = new HashMap<>();
        MultimapContract.addProperty(protobuf4, descriptor4, protobuf4, descriptor4);

        IntEncoding encoding5 = IntEncoding.DEFAULT;
        Protobuf protobuf5 = new Protobuf(5, encoding5);
        HashMap<Class<?>, Protobuf> descriptor5 = new HashMap<>();
        MultimapContract.addProperty(protobuf5, descriptor5, protobuf5, descriptor5);

        IntEncoding encoding6 = IntEncoding.DEFAULT;
        Protobuf protobuf6 = new Protobuf(6, encoding6);
        HashMap<Class<?>, Protobuf> descriptor6 = new HashMap<>();
        MultimapContract.addProperty(protobuf6, descriptor6, protobuf6, descriptor6);

        IntEncoding encoding7 = IntEncoding.DEFAULT;
        Protobuf protobuf7 = new Protobuf(7, encoding7);
        HashMap<Class<?>, Protobuf> descriptor7 = new HashMap<>();
        MultimapContract.addProperty(protobuf7, descriptor7, protobuf7, descriptor7);

        IntEncoding encoding8 = IntEncoding.DEFAULT;
        Protobuf protobuf8 = new Protobuf(8, encoding8);
        HashMap<Class<?>, Protobuf> descriptor8 = new HashMap<>();
        MultimapContract.addProperty(protobuf8, descriptor8, protobuf8, descriptor8);

        IntEncoding encoding9 = IntEncoding.DEFAULT;
        Protobuf protobuf9 = new Protobuf(9, encoding9);
        HashMap<Class<?>, Protobuf> descriptor9 = new HashMap<>();
        MultimapContract.addProperty(protobuf9, descriptor9, protobuf9, descriptor9);

        IntEncoding encoding10 = IntEncoding.DEFAULT;
        Protobuf protobuf10 = new Protobuf(10, encoding10);
        HashMap<Class<?>, Protobuf> descriptor10 = new HashMap<>();
        // Tag 10 is the last call, so it is the final descriptor handed to addProperty during
        // initialization.
        MultimapContract.addProperty(protobuf10, descriptor10, protobuf10, descriptor10);
    }

    @Override
    public final void encode(Object config, Object error) throws IOException {
        // The casts fail with ClassCastException unless the arguments are a ProtobufMessageN7 and
        // a b_2.
        ProtobufMessageN7 table = (ProtobufMessageN7) config;
        com.google.firebase.encoders.b_2 err = (com.google.firebase.encoders.b_2) error;

        throw null;
    }
}

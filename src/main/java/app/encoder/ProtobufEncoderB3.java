/*
 * Shared Encoder instance for ProtobufMessageH6 values; class loading builds one tag-1 descriptor
 * with the default integer encoding and passes it, with a new empty map, to
 * MultimapContract.addProperty.
 */
package app.encoder;

import encoding.Encoder;

import java.io.IOException;
import java.util.HashMap;

public final class ProtobufEncoderB3 implements Encoder {
    public static final ProtobufEncoderB3 INSTANCE = new ProtobufEncoderB3();

    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        Protobuf protobuf = new Protobuf(1, encoding);
        HashMap<Class<?>, Protobuf> fieldmap = new HashMap<>();
        MultimapContract.addProperty(protobuf, fieldmap, protobuf, fieldmap);
    }

    @Override
    public final void encode(Object file, Object encoder) throws IOException {
        // The cast fails with ClassCastException unless the first argument is a ProtobufMessageH6.
        ProtobufMessageH6 file_ = (ProtobufMessageH6) file;
        com.google.firebase.encoders.b_2 e = (com.google.firebase.encoders.b_2) encoder;

        throw null;
    }
}

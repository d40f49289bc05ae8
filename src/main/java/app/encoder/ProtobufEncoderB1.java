/*
 * Exposes one shared Encoder instance whose class initializer builds a tag-1 Protobuf descriptor
 * with the default integer encoding and hands it, with a fresh empty map, to
 * MultimapContract.addProperty.
 */
package app.encoder;

import encoding.Encoder;

import java.io.IOException;
import java.util.HashMap;

public final class ProtobufEncoderB1 implements Encoder {
    public static final ProtobufEncoderB1 INSTANCE = new ProtobufEncoderB1();

    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        Protobuf protobuf1 = new Protobuf(1, encoding);
        HashMap<Class<?>, Protobuf> protoMap1 = new HashMap<>();
        MultimapContract.addProperty(protobuf1, protoMap1, protobuf1, protoMap1);
    }

    @Override
    public final void encode(Object resp, Object ctx) throws IOException {
        // The casts require a DomesticRatesResponse and a b_2; any other argument fails with
        // ClassCastException.
        DomesticRatesResponse payload = (DomesticRatesResponse) resp;
        com.google.firebase.encoders.b_2 enc = (com.google.firebase.encoders.b_2) ctx;

        throw null;
    }
}

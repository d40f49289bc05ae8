/*
 * Shared Encoder instance for ProtobufMessageC0 values. Loading the class builds Protobuf
 * descriptors for tags 1 through 5 using IntEncoding.DEFAULT. Each descriptor is passed, with a
 * fresh HashMap, to MultimapContract.addProperty in ascending tag order. encode takes the message
 * first and the b_2 output second.
 */
package app.encoder;

import encoding.Encoder;

import java.io.IOException;
import java.util.HashMap;

public final class ProtobufEncoderOne implements Encoder {
    public static final ProtobufEncoderOne INSTANCE = new ProtobufEncoderOne();

    static {
        // Passing IntEncoding.DEFAULT inline gives a descriptor equal to the local-variable form
        // used for tags 2 to 5.
        Protobuf protobuf = new Protobuf(1, IntEncoding.DEFAULT);
        HashMap<Class<?>, Protobuf> data = new HashMap<>();
        MultimapContract.addProperty(protobuf, data, protobuf, data);

        IntEncoding encoding = IntEncoding.DEFAULT;
        Protobuf default2 = new Protobuf(2, encoding);
        HashMap<Class<?>, Protobuf> data2 = new HashMap<>();
        MultimapContract.addProperty(default2, data2, default2, data2);

        IntEncoding encoding3 = IntEncoding.DEFAULT;
        Protobuf default3 = new Protobuf(3, encoding3);
        HashMap<Class<?>, Protobuf> data3 = new HashMap<>();
        MultimapContract.addProperty(default3, data3, default3, data3);

        IntEncoding encoding4 = IntEncoding.DEFAULT;
        Protobuf default4 = new Protobuf(4, encoding4);
        HashMap<Class<?>, Protobuf> data4 = new HashMap<>();
        MultimapContract.addProperty(default4, data4, default4, data4);

        IntEncoding encoding5 = IntEncoding.DEFAULT;
        Protobuf default5 = new Protobuf(5, encoding5);
        HashMap<Class<?>, Protobuf> data5 = new HashMap<>();
        MultimapContract.addProperty(default5, data5, default5, data5);
    }

    @Override
    public final void encode(Object memoryCache, Object errorReporter) throws IOException {
        // Both casts run before anything else, so a mismatched argument raises ClassCastException.
        ProtobufMessageC0 error = (ProtobufMessageC0) memoryCache;
        com.google.firebase.encoders.b_2 res = (com.google.firebase.encoders.b_2) errorReporter;

        throw null;
    }
}

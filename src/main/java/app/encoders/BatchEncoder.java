/*
 * Encodes BatchData through the shared INSTANCE singleton. Class initialization registers seven
 * tag configurations once, numbered 1 through 7 in DEFAULT mode, and pairs each with a fresh empty
 * HashMap. encode receives the value and an encoding context as plain Objects and casts them to
 * their concrete types.
 */
package app.encoders;

import encoding.MessageEncoder;
import java.io.IOException;
import java.util.HashMap;

public final class BatchEncoder implements MessageEncoder {
    public static final BatchEncoder INSTANCE = new BatchEncoder();

    // One tag property per encoded field.
    static {
        // Tag numbers follow declaration order, from 1 here up to 7 in the last block. Each
        // register call gets the same config and the same map in both of its paired argument
        // slots.
        EncodingConfig encodingConfig = new EncodingConfig(1, EncodingMode.DEFAULT);
        HashMap map1 = new HashMap();
        EncodingProperties.register(encodingConfig, map1, encodingConfig, map1);

        EncodingConfig encodingConfig2 = new EncodingConfig(2, EncodingMode.DEFAULT);
        HashMap map2 = new HashMap();
        EncodingProperties.register(encodingConfig2, map2, encodingConfig2, map2);

        EncodingConfig encodingConfig3 = new EncodingConfig(3, EncodingMode.DEFAULT);
        HashMap map3 = new HashMap();
        EncodingProperties.register(encodingConfig3, map3, encodingConfig3, map3);

        EncodingConfig encodingConfig4 = new EncodingConfig(4, EncodingMode.DEFAULT);
        HashMap map4 = new HashMap();
        EncodingProperties.register(encodingConfig4, map4, encodingConfig4, map4);

        EncodingConfig encodingConfig5 = new EncodingConfig(5, EncodingMode.DEFAULT);
        HashMap map5 = new HashMap();
        EncodingProperties.register(encodingConfig5, map5, encodingConfig5, map5);

        EncodingConfig encodingConfig6 = new EncodingConfig(6, EncodingMode.DEFAULT);
        HashMap map6 = new HashMap();
        EncodingProperties.register(encodingConfig6, map6, encodingConfig6, map6);

        EncodingConfig encodingConfig7 = new EncodingConfig(7, EncodingMode.DEFAULT);
        HashMap map7 = new HashMap();
        EncodingProperties.register(encodingConfig7, map7, encodingConfig7, map7);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // A non-null value of any type other than BatchData fails here with ClassCastException.
        BatchData batchData = (BatchData) obj;
        com.google.firebase.encoders.b_2 context = (com.google.firebase.encoders.b_2) obj2;
        throw null;
    }
}

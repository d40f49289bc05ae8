/*
 * Encodes the bitmap into the given stream using the requested format and quality, then returns
 * every byte the stream holds.
 */
package app.createstore;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.Objects;

public final class BitmapCompressor {
    public static byte[] compressToBytes(
            Bitmap bitmap,
            Bitmap.CompressFormat format,
            int quality,
            ByteArrayOutputStream stream,
            String valueName
    ) {
        bitmap.compress(format, quality, stream);

        // toByteArray returns all bytes in the stream, including any written before this call.
        byte[] bytes = stream.toByteArray();
        Objects.requireNonNull(bytes, valueName);

        return bytes;
    }
}

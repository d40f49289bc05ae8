/*
 * Hands the GIF frame decoder its byte buffers. When an array pool was supplied it takes them from
 * the pool, otherwise it allocates fresh arrays of the requested length; the bitmap pool is only
 * stored in a field here.
 */
package app.gif.glide;

import h5.FrameDecoder;
import l5.ArrayPool;
import l5.BitmapPool;

public final class GifBitmapProvider implements FrameDecoder.BitmapProvider {
    public final BitmapPool bitmapPool;

    public final ArrayPool byteArrayPool;

    public GifBitmapProvider(BitmapPool bitmapPool, ArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.byteArrayPool = arrayPool;
    }

    @Override
    public byte[] obtainByteArray(int i) {
        ArrayPool arrayPool = this.byteArrayPool;
        return arrayPool == null ? new byte[i] : arrayPool.get(i, byte[].class);
    }
}

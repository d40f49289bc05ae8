/*
 * The nested builder base sends the interface method B to the subclass's j_5. The nested stream
 * a_4 caps how many bytes a wrapped stream will yield. b_2 wraps its input in a_4 with a length
 * read from a varint prefix, so parsing stops at the end of that record.
 */
package kotlin.reflect.jvm.internal.impl.protobuf;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class a_2 implements k_2 {
  public static abstract class a_3<BuilderType extends a_3>
      implements k_2.a_2 {
    @Override
    public k_2.a_2 B(d_2 input, e_2 extensionRegistry)
        throws IOException {
      return j_5(input, extensionRegistry);
    }

    /** Input stream that lets at most {@code s} more bytes through. */
    public static final class a_4 extends FilterInputStream {
      /**
       * Remaining byte budget. Each read or skip lowers it, and once it reaches 0, reads report
       * end of stream.
       */
      public int s;

      public a_4(InputStream in, int limit) {
        super(in);
        this.s = limit;
      }

      @Override
      public int available() throws IOException {
        // Caps the count so callers are never told about bytes beyond the limit.
        return Math.min(super.available(), s);
      }

      @Override
      public int read() throws IOException {
        if (s <= 0) {
          return -1;
        }
        final int result = super.read();
        // A -1 result (end of stream) consumes no budget.
        if (result >= 0) {
          --s;
        }
        return result;
      }

      @Override
      public long skip(long n) throws IOException {
        // Clamped the same way, so skipping cannot pass the limit.
        final long result = super.skip(
            Math.min(n, (long) s));
        if (result >= 0) {
          s -= (int) result;
        }
        return result;
      }

      @Override
      public int read(byte[] b, int off, int len) throws IOException {
        if (s <= 0) {
          return -1;
        }
        // For example, with s = 10 a request for 100 bytes asks the wrapped stream for only 10.
        len = Math.min(len, s);
        final int result = super.read(b, off, len);
        if (result >= 0) {
          s -= result;
        }
        return result;
      }
    }

    /**
     * Subclasses do the actual reading here; B only forwards its arguments.
     */
    public abstract BuilderType j_5(d_2 input, e_2 extensionRegistry)
        throws IOException;
  }
}

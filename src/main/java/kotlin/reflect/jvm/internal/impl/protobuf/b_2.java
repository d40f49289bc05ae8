/*
 * Parses values from streams and rejects any whose a() check returns false. c reads a
 * length-prefixed record: it decodes a varint size, limits the stream to that many bytes with a_4,
 * parses through d, then checks the result with b. d wraps the stream in d_2, parses through a,
 * and then calls input.a(0). If that last step throws, the exception carries the parsed value in
 * its s field.
 */
package kotlin.reflect.jvm.internal.impl.protobuf;

import java.io.IOException;
import java.io.InputStream;

public abstract class b_2<MessageType extends k_2>
    implements l_2<MessageType> {
  static {
    final e_2 emptyRegistry = e_2.b;
  }

  public final MessageType b(MessageType message)
      throws InvalidProtocolBufferException {
    // A null value is returned unchanged, and so is one that passes a().
    if (message == null || message.a()) {
      return message;
    }
    RuntimeException exception;
    if (message instanceof a_2) {
      exception =
          new UninitializedMessageException();
    } else {
      exception = new UninitializedMessageException();
    }
    InvalidProtocolBufferException iex =
        new InvalidProtocolBufferException(exception.getMessage());
    // The partially valid value travels with the exception for callers that want it.
    iex.s = message;
    throw iex;
  }

  // Reads a varint size prefix, then parses a message limited to that many bytes.
  public Object c(InputStream input, e_2 extensionRegistry)
      throws InvalidProtocolBufferException {
    int size;
    try {
      // A -1 on the very first byte means there is no record at all, so null is returned instead
      // of an error.
      size = input.read();
      if (size == -1) {
        return null;
      }
      // A set high bit means more size bytes follow. For example, bytes 0xAC 0x02 give 0x2C | (2
      // << 7) = 300.
      if ((size & 0x80) != 0) {
        int result = size & 0x7f;
        int offset = 7;
        boolean done = false;
        // Offsets 7, 14, 21 and 28 read at most four more bytes to fill 32 bits.
        for (; offset < 32; offset += 7) {
          final int b = input.read();
          if (b == -1) {
            throw InvalidProtocolBufferException.d();
          }
          result |= (b & 0x7f) << offset;
          if ((b & 0x80) == 0) {
            done = true;
            break;
          }
        }
        if (!done) {
          // Discard the upper bits of a 64-bit varint.
          for (; offset < 64; offset += 7) {
            final int b = input.read();
            if (b == -1) {
              throw InvalidProtocolBufferException.d();
            }
            if ((b & 0x80) == 0) {
              done = true;
              break;
            }
          }
          if (!done) {
            throw new InvalidProtocolBufferException(
                "CodedInputStream encountered a malformed varint.");
          }
        }
        size = result;
      }
    } catch (IOException e) {
      // I/O failures while reading the prefix surface as InvalidProtocolBufferException.
      throw new InvalidProtocolBufferException(e.getMessage());
    }
    MessageType message = d(new a_2.a_3.a_4(input, size), extensionRegistry);
    b(message);
    return message;
  }

  public MessageType d(InputStream inputStream, e_2 extensionRegistry)
      throws InvalidProtocolBufferException {
    d_2 input = new d_2(inputStream);
    MessageType message = (MessageType) a(input, extensionRegistry);
    try {
      // Runs after parsing, and any exception it throws is tagged with the parsed value before
      // being rethrown.
      input.a(0);
      return message;
    } catch (InvalidProtocolBufferException e) {
      e.s = message;
      throw e;
    }
  }
}

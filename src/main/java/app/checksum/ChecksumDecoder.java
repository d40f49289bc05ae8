/*
 * Copies one block out of a byte array as unsigned ints: dataLen data bytes followed by EcLen
 * check bytes, starting at index word. It passes the block and the check count to the decoder
 * built over GaloisField.FIELD_64_DEFAULT, then writes the data values back to the same positions.
 * A ReedSolomonException from that work is rethrown as a ChecksumException.
 */
package app.checksum;

import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import ecc.galois.GaloisField;

public final class ChecksumDecoder {

  public final com.google.zxing.common.reedsolomon.a_2 decoder;

  public ChecksumDecoder() {
    this.decoder = new com.google.zxing.common.reedsolomon.a_2(GaloisField.FIELD_64_DEFAULT);
  }

  // mode 0 corrects every codeword; mode 1 only the even positions, mode 2 only the odd ones
  public final void decode(byte[] dataBytes,
                           int word,
                           int dataLen,
                           int EcLen,
                           int mode) throws ChecksumException {
    var length = dataLen + EcLen;
    // Example with dataLen 10, EcLen 6 and mode 1: length is 16 and offset 2, so eight slots are
    // filled from indices 0, 2, …, 14 and the decoder is told 3 check values. Mode 2 fills the
    // eight slots from indices 1, 3, …, 15 instead.
    var offset = mode == 0 ? 1 : 2;
    var dataInts = new int[length / offset];
    for (var i = 0; i < length; i++) {
      if (mode == 0 || i % 2 == mode - 1) {
        dataInts[i / offset] = dataBytes[i + word] & 0xFF;
      }
    }
    // The array is written only after the decoder call returns, so a failure leaves dataBytes
    // unchanged. The check bytes are never written back.
    try {
      decoder.a(dataInts, EcLen / offset);
      for (var i = 0; i < dataLen; i++) {
        if (mode == 0 || i % 2 == mode - 1) {
          dataBytes[i + word] = (byte) dataInts[i / offset];
        }
      }
    } catch (ReedSolomonException ignored) {
      throw ChecksumException.a();
    }
  }
}

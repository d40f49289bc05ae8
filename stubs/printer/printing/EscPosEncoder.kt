// Stand-in for the Bluetooth receipt-printer library that the app names (see PrintLine.kt).
package printing

import java.io.ByteArrayOutputStream
import java.nio.charset.Charset

/** Turns receipt lines into the ESC/POS bytes of a 58 mm thermal printer. */
class EscPosEncoder {
    fun encode(lines: List<PrintLine>): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(ESC, '@'.code.toByte()))
        for (line in lines) {
            out.write(byteArrayOf(ESC, 'a'.code.toByte(), line.alignment))
            out.write(byteArrayOf(ESC, 'E'.code.toByte(), line.bold))
            out.write(byteArrayOf(ESC, '-'.code.toByte(), line.underline))
            out.write(byteArrayOf(GS, 'b'.code.toByte(), line.smoothing))
            out.write(byteArrayOf(GS, '!'.code.toByte(), line.charSize))
            out.write(byteArrayOf(ESC, 'M'.code.toByte(), line.font))
            line.before?.let { out.write(it) }
            out.write(line.text.toByteArray(CHARSET))
            line.after?.let { out.write(it) }
        }
        // Feed the paper past the tear bar.
        out.write(byteArrayOf(ESC, 'd'.code.toByte(), 3))
        return out.toByteArray()
    }

    companion object {
        const val ESC: Byte = 0x1B
        const val GS: Byte = 0x1D
        /** The printers' default code page holds the Latin letters of the receipts. */
        val CHARSET: Charset = Charset.forName("windows-1252")
    }
}

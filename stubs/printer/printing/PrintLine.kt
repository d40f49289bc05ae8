// Stand-in for the Bluetooth receipt-printer library that the app names (printing, and the
// shrunk r4/s4/t4/u4), which no registry serves: one printed line and how it is printed.
package printing

/**
 * One line of a receipt. The byte fields are ESC/POS settings that EscPosEncoder sends before the
 * text: charSize (GS ! n: 0x10 double width, 0x01 double height), smoothing (GS b n), underline
 * (ESC - n), alignment (ESC a n: 0 left, 1 centre, 2 right), bold (ESC E n) and font (ESC M n).
 * speed is kept as given (plain ESC/POS has no speed command); before and after are raw printer
 * commands written around the text.
 */
class PrintLine(
    val text: String,
    val charSize: Byte,
    val smoothing: Byte,
    val underline: Byte,
    val alignment: Byte,
    val bold: Byte,
    val font: Byte,
    val speed: Byte,
    val before: ByteArray?,
    val after: ByteArray?,
)

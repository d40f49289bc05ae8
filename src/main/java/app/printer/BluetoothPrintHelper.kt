/*
 * Sends receipt lines to every saved Bluetooth printer and builds those lines. Constructing the
 * helper shows a progress dialog at once. printReceipts then reads the saved printer list from
 * shared preferences as Gson JSON and opens one PrinterConnection per printer, each with a
 * PrintCallbacks that reports back through loadingDialog. The companion's line builders all end in
 * buildLine, and padBetween uses a 32-character row.
 */
package app.printer

import android.content.Context
import app.printer.adapter.PrinterData
import com.google.gson.Gson
import java.lang.reflect.Type
import app.context.AppContextHolder
import printing.PairedPrinter
import printing.EscPosEncoder
import printing.PrintLine
import printing.PrinterConnection

class BluetoothPrintHelper(val context: Context) {
  /**
   * PrintCallbacks reports each job's outcome through this dialog; printReceipts dismisses it
   * itself only when no printer is saved.
   */
  @JvmField val loadingDialog = PrinterProgressDialog(context)

  init {
    loadingDialog.show()
  }

  fun printReceipts(printableList: ArrayList<PrintLine>) {
    val preferences = context.getSharedPreferences("PINTER_PREF", Context.MODE_PRIVATE)
    val editor = preferences.edit()

    val gson = Gson()
    // A missing key gives an empty string, which Gson turns into null, so storedPrinters is null
    // and the loop below adds nothing.
    val json = preferences.getString("INSTALLED_PRINTERS", "")
    val groupListType: Type = PrinterStorage.PrinterListType().type
    val storedPrinters = gson.fromJson<ArrayList<PrinterStorage.PrinterItem>?>(json, groupListType)

    val loadedPrinters: MutableList<PrinterData> = ArrayList<PrinterData>()
    storedPrinters?.forEach {
      val printer = PrinterData(it.name, it.macAddress, null, isDefault = it.isDefault, isPairing = it.isPairing)
      // view type of a saved printer
      printer.viewType = 2
      loadedPrinters.add(printer)
    }

    // With no printers, no connection or callback is created to update the dialog, so it is closed
    // here.
    if (loadedPrinters.isEmpty()) loadingDialog.dismiss()
    // Every saved printer gets the same lines, whether or not it is marked default, each through
    // its own connection and listener.
    loadedPrinters.forEach {
      val pairedPrinter = PairedPrinter(it.name, it.macAddress)
      val connection = PrinterConnection(
        EscPosEncoder(),
        pairedPrinter,
        AppContextHolder.context ?: throw IllegalStateException("You must call BukuPrinter.init()")
      )
      // Attached before print is called; PrintCallbacks detaches it again on the first terminal
      // event.
      connection.listener = PrintCallbacks(this, connection)
      connection.print(printableList)
    }
  }

  companion object ReceiptLines {
    /** Java callers reach these line builders through this field. */
    @JvmField val receiptLines = this

    fun textLine(text: CharSequence?): PrintLine = buildLine(text = "$text\n")
    fun dashedLine(): PrintLine =
      buildLine(text = "- - - - - - - - - - - - - - - -\n")

    fun blankLine(): PrintLine =
      buildLine(text = "                                ")

    fun headerText(text: CharSequence?): PrintLine =
      buildLine(text = text.toString(), smooth = 0)

    fun alignedRow(
      leftText: CharSequence?,
      rightText: CharSequence?
    ): PrintLine =
      buildLine(
        text = padBetween(leftText, rightText),
        smooth = 0
      )

    fun boldAlignedRow(
      leftText: CharSequence?,
      rightText: CharSequence?
    ): PrintLine =
      buildLine(
        text = padBetween(leftText, rightText),
        smooth = 0,
        width = 1
      )

    fun largeTextLine(text: CharSequence?): PrintLine =
      buildLine(text = "$text\n", smooth = 0)

    /**
     * Fills PrintLine by position, passing fixed zeros and nulls for the positions these builders
     * never set; smooth defaults to 1, so only builders that pass smooth = 0 change it.
     */
    fun buildLine(
      text: String,
      spacing: Byte = 0,
      smooth: Byte = 1,
      width: Byte = 0,
      isBold: Byte = 0,
      printSpeed: Byte = 10,
    ) = PrintLine(
      text,
      spacing,
      smooth,
      0,
      width,
      isBold,
      0,
      printSpeed,
      null,
      null
    )

    fun center(text: CharSequence?): PrintLine = buildLine(text = "$text\n", width = 1)
    fun text(text: CharSequence?): PrintLine = headerText(text)
    fun subText(text: CharSequence?): PrintLine = textLine(text)
    fun columnText(left: CharSequence?, right: CharSequence?): PrintLine = alignedRow(left, right)
    fun separator(): PrintLine = dashedLine()
    fun endInfoSeparator(): PrintLine = blankLine()

    /**
     * Pads two texts to a 32-character row: 'Total' (5) and '10.000' (6) leave 21 spaces, giving
     * exactly 32. When the two lengths add up to 32 or more, no space is added and they run
     * together; a null side counts as zero length.
     */
    fun padBetween(
      left: CharSequence?,
      right: CharSequence?
    ): String {
      val availableWidth = 32
      val remainingSpaces = availableWidth - ((left?.length ?: 0) + (right?.length ?: 0))

      return buildString {
        append(left)
        var emptyChar = remainingSpaces
        while (emptyChar > 0) {
          append(" ")
          emptyChar--
        }
        append(right)
      }
    }
  }
}

/*
 * Loads the printers saved as a Gson JSON list under INSTALLED_PRINTERS and turns each into a
 * PrinterData without a BluetoothDevice; a missing or empty value gives an empty list.
 */
package app.printer

import android.content.Context
import android.content.SharedPreferences
import app.printer.adapter.PrinterData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PrinterStorage(context: Context) {
  private val prefs: SharedPreferences = context.getSharedPreferences("PINTER_PREF", Context.MODE_PRIVATE)
  val editor: SharedPreferences.Editor = prefs.edit()
  val gson: Gson = Gson()

  /**
   * Subclassing TypeToken keeps the ArrayList<PrinterItem> element type, which erasure would
   * otherwise lose, so Gson can rebuild the list.
   */
  class PrinterListType : TypeToken<ArrayList<PrinterItem>>()

  fun loadPrinters(): List<PrinterData> {
    val json = prefs.getString("INSTALLED_PRINTERS", "")
    val storedData = gson.fromJson<ArrayList<PrinterItem>?>(json, PrinterListType().type)
    val loadedPrinters: MutableList<PrinterData> = ArrayList()
    storedData?.forEach {
      val printer = PrinterData(it.name, it.macAddress, null, isDefault = it.isDefault, isPairing = it.isPairing)
      // view type of a saved printer
      printer.viewType = 2
      loadedPrinters.add(printer)
    }
    return loadedPrinters
  }

  /**
   * Gson fills these fields by name from the stored JSON.
   */
  data class PrinterItem(
    @JvmField var name: String,
    @JvmField val macAddress: String,
    @JvmField var isDefault: Boolean,
    @JvmField var isPairing: Boolean
  )
}

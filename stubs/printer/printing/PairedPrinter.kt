// Stand-in for the Bluetooth receipt-printer library that the app names (see PrintLine.kt).
package printing

/** A printer by its name and Bluetooth address; the last one printed to is kept in Paper. */
class PairedPrinter(@JvmField val name: String?, @JvmField val address: String?)

/*
 * Base type for adapter rows; viewType picks the row layout.
 */
package app.printer.adapter

abstract class PrinterItem {
    @JvmField var viewType: Int = 0
}

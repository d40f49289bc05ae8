/*
 * Base frame view for invoice parts that can be printed. Each subclass supplies its output as
 * textToPrint lines and shares fixed spacing constants sized for a 32-character printer line.
 */
package app.invoice3

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import printing.PrintLine

abstract class PrintableView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    val whiteSpace = " "
    val printerMaxCharPerLine = 32
    val charSeparatorLength = 5

    abstract val textToPrint: ArrayList<PrintLine>
}

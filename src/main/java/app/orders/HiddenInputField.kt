/*
 * A numeric input with invisible text, cursor and background that takes focus when created; the
 * caret is held at the end, so input only appends or deletes there.
 */
package app.orders

import android.content.Context
import android.text.InputType
import androidx.appcompat.widget.AppCompatEditText
import com.tokoko.and.R

class HiddenInputField(context: Context) : AppCompatEditText(context, null) {
    init {
        setCursorVisible(false)
        setTextColor(context.resources.getColor(R.color.transparent))
        setBackgroundDrawable(null)
        setInputType(InputType.TYPE_CLASS_NUMBER)
        setSelectAllOnFocus(false)
        setTextIsSelectable(false)
        requestFocus()
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val text = getText()
        if (text != null) {
            // With text "123" and a tap at index 1, the selection moves to 3,3; that call
            // re-enters here with end values and then reaches super.
            if (selStart != text.length || selEnd != text.length) {
                setSelection(text.length, text.length)
                return
            }
        }
        super.onSelectionChanged(selStart, selEnd)
    }
}

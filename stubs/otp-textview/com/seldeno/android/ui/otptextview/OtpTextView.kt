// Stand-in for the OTP entry view library the app bundles (its cell, app.orders.OtpTextView2, and
// listener, app.orders.OtpListener, are in the tree; the view itself is not, and no registry serves
// it): a row of cells over one hidden-text EditText. Typing fills the cells; a full code goes to
// onSubmit, an edit that empties the entry to onCancel.
package com.seldeno.android.ui.otptextview

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.orders.OtpListener
import app.orders.OtpTextView2
import com.tokoko.and.R

class OtpTextView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    @JvmField
    val otpViews: MutableList<OtpTextView2> = ArrayList()
    @JvmField
    val editText: EditText = EditText(context)
    private val length: Int
    private var otpListener: OtpListener? = null

    init {
        val styled = context.obtainStyledAttributes(attrs, R.styleable.OtpTextView)
        length = styled.getInt(R.styleable.OtpTextView_otp_length, 4)
        styled.recycle()
        val row = LinearLayout(context).apply { gravity = Gravity.CENTER }
        val size = (40 * resources.displayMetrics.density).toInt()
        repeat(length) {
            val cell = OtpTextView2(context, attrs)
            otpViews.add(cell)
            row.addView(cell, LinearLayout.LayoutParams(size, size).apply { marginStart = size / 5; marginEnd = size / 5 })
        }
        editText.alpha = 0f
        editText.isCursorVisible = false
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        editText.filters = arrayOf(InputFilter.LengthFilter(length))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString().orEmpty()
                otpViews.forEachIndexed { i, cell ->
                    cell.setText(if (i < code.length) code[i].toString() else "")
                    cell.setViewState(if (i == code.length) OtpTextView2.FOCUSED else OtpTextView2.DEFAULT)
                }
                if (code.length == length) otpListener?.onSubmit(code) else if (code.isEmpty()) otpListener?.onCancel()
            }
        })
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        row.setOnClickListener { editText.requestFocus() }
    }

    val otp: String?
        get() = editText.text?.toString()

    fun setOtpListener(listener: OtpListener) {
        otpListener = listener
    }

    /** Puts a code in the entry (a full one submits, as typing it would). */
    fun setOTP(otp: CharSequence) {
        editText.setText(otp)
    }

    /** Moves the cursor to the cell at the given index and focuses the entry. */
    fun setFocus(index: Int) {
        editText.requestFocus()
        editText.setSelection(index.coerceIn(0, editText.text.length))
    }
}

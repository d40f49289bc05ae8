/*
 * One cell of an OTP entry: a FrameLayout holding a centred TextView and, when the line attribute
 * is on, a strip along its bottom. The constructor reads its look from the OtpTextView styleable
 * by position, falling back to dp-converted defaults and app colours, then builds the children.
 * Callers then drive the cell through setText for its digit and setViewState for colours and
 * backgrounds. In masked mode the digit is never shown; only a filled or empty background marks
 * it.
 */
package app.orders

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.tokoko.and.R

class OtpCellView : FrameLayout {
    private var masked: Boolean = false
    private var textView: TextView? = null
    private var lineView: View? = null
    /**
     * Colour for the focused and default states; the text's initial colour comes from a different
     * attribute read into a local of the same name.
     */
    private var textColor: Int = 0
    private var defaultLineColor: Int = 0
    private var errorColor: Int = 0
    private var completeColor = 0
    private var focusedBackground: Int = 0
    private var defaultBackground: Int = 0
    private var completeBackground: Int = 0
    private var errorBackground: Int = 0
    private var filledBackground: Int = 0
    private var emptyBackground: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.OtpTextView)

        // Conversion truncates to whole pixels: 2dp at density 2.75 is 5.5px, kept as 5f. This
        // value is the fallback for lineSize.
        val defaultTextSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 2f,
            context.resources.displayMetrics
        ).toInt().toFloat()
        // 24dp, so 48f at density 2.0, used as the fallback text size.
        val defaultSpacing = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 24f,
            context.resources.displayMetrics
        ).toInt().toFloat()
        val defaultColor = ResourcesCompat.getColor(context.resources, R.color.black, null)
        // 0dp gives 0f, so unless margin is set the per-side margins below are used.
        val defaultLineSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 0f,
            context.resources.displayMetrics
        ).toInt().toFloat()
        // Taken as pixels without conversion, so each per-side margin defaults to 2px.
        val defaultLineSpacing = 2f

        val textColor = styledAttributes.getColor(0, defaultColor)
        val lineSize = styledAttributes.getDimension(4, defaultTextSize)
        val margin =
            styledAttributes.getDimension(6, defaultLineSize)
        val marginBottom =
            styledAttributes.getDimension(7, defaultLineSpacing)
        val marginRight =
            styledAttributes.getDimension(9, defaultLineSpacing)
        val marginLeft =
            styledAttributes.getDimension(8, defaultLineSpacing)
        val marginTop =
            styledAttributes.getDimension(10, defaultLineSpacing)
        masked = styledAttributes.getBoolean(18, false)
        filledBackground =
            styledAttributes.getResourceId(19, R.drawable.bg_pin)
        emptyBackground =
            ResourcesCompat.getColor(context.resources, R.color.transparent, null)

        val showLine = styledAttributes.getBoolean(2, false)
        val textSize = styledAttributes.getDimension(27, defaultSpacing)
        val font = styledAttributes.getString(28)
        val backgroundRes = styledAttributes.getResourceId(
            22,
            ResourcesCompat.getColor(context.resources, R.color.transparent, null)
        )

        focusedBackground = styledAttributes.getResourceId(23, backgroundRes)
        defaultBackground = styledAttributes.getResourceId(25, backgroundRes)
        completeBackground = styledAttributes.getResourceId(26, backgroundRes)
        errorBackground = styledAttributes.getResourceId(24, backgroundRes)

        this.textColor = styledAttributes.getColor(1, ResourcesCompat.getColor(context.resources, R.color.black, null))
        defaultLineColor = styledAttributes.getColor(5, ResourcesCompat.getColor(context.resources, R.color.grey, null))
        errorColor = styledAttributes.getColor(3, ResourcesCompat.getColor(context.resources, R.color.red, null))
        completeColor = styledAttributes.getColor(11, ResourcesCompat.getColor(context.resources, R.color.black, null))

        setBackgroundResource(backgroundRes)

        var textViewLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        textViewLayoutParams.gravity = Gravity.CENTER

        textView = TextView(context).apply {
            gravity = Gravity.CENTER
        }

        // An asset that fails to load is only printed, and the TextView keeps its default
        // typeface.
        if (font != null) {
            try {
                val typeface = Typeface.createFromAsset(context.assets, font)
                textView?.setTypeface(typeface)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

        // Uses the local textColor, not the field set above.
        textView?.setTextColor(textColor)
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        addView(textView, textViewLayoutParams)

        if (showLine) {
            var layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, lineSize.toInt())
            layoutParams.gravity = Gravity.BOTTOM

            // A non-zero margin overrides all four sides: margin 4f gives 4px on each side and the
            // per-side values are ignored.
            if (margin != 0f) {
                layoutParams.leftMargin = margin.toInt()
                layoutParams.rightMargin = margin.toInt()
                layoutParams.bottomMargin = margin.toInt()
                layoutParams.topMargin = margin.toInt()
            } else {
                layoutParams.leftMargin = marginLeft.toInt()
                layoutParams.rightMargin = marginRight.toInt()
                layoutParams.bottomMargin = marginBottom.toInt()
                layoutParams.topMargin = marginTop.toInt()
            }

            lineView = View(context)
            addView(lineView, layoutParams)
        }

        // Released only after every attribute has been read, since a TypedArray must not be used
        // after recycle.
        styledAttributes.recycle()
    }

    /**
     * Masked cells always show empty text; the value only picks emptyBackground for "" and
     * filledBackground for anything else, including a space.
     */
    fun setText(value: String) {
        if (!masked) {
            textView?.text = value
        } else {
            textView?.text = ""

            if (value == "") {
                textView?.setBackgroundResource(emptyBackground)
            } else {
                textView?.setBackgroundResource(filledBackground)
            }

        }
    }

    /**
     * Unknown values change nothing. lineView is null without the line, so only backgrounds and
     * text change then. COMPLETE leaves the text colour as the previous state set it.
     */
    fun setViewState(state: Int) {
        when (state) {
            FOCUSED -> {
                lineView?.setBackgroundColor(textColor)
                setBackgroundResource(focusedBackground)
                textView?.setTextColor(textColor)
            }

            DEFAULT -> {
                lineView?.setBackgroundColor(defaultLineColor)
                setBackgroundResource(defaultBackground)
                textView?.setTextColor(textColor)
            }

            ERROR -> {
                lineView?.setBackgroundColor(errorColor)
                setBackgroundResource(errorBackground)
                textView?.setTextColor(errorColor)
            }

            COMPLETE -> {
                lineView?.setBackgroundColor(completeColor)
                setBackgroundResource(completeBackground)
            }
        }
    }

    companion object {
        const val FOCUSED: Int = 1
        const val DEFAULT: Int = 0
        const val ERROR: Int = -1
        const val COMPLETE: Int = 2
    }
}

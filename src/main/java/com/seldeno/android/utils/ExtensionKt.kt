/*
 * Collects stateless helpers for an Android app: view visibility and enablement, Glide image
 * loading, screen navigation with intent extras, clickable text spans, date, currency and
 * phone-number string handling, dialogs and tooltips, and writing bitmaps or views to files. The
 * helpers share no state; their only lasting effects are the listeners, animations and dialogs
 * they attach and the files they write. Every date helper builds its SimpleDateFormat instances
 * per call, and most of them return an empty string on ParseException. The later functions only
 * forward to earlier ones under other names or argument orders, so behavior changes belong in the
 * function they forward to. JvmName fixes ExtensionKt as the class name that Java callers see.
 */
@file:JvmName("ExtensionKt")

package com.seldeno.android.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.SystemClock
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.tokoko.and.R
import androidx.appcompat.app.AppCompatActivity
import timber.log.Timber
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import pager.PageTransformer
import app.click.WindowColorUtil
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.reflect.KClass
import kotlin.text.capitalize

/**
 * use closes the cursor once iteration ends, even if action throws. Because the function is
 * inline, the early return on an empty cursor leaves forEachRow itself before action ever runs,
 * and the cursor is still closed. action takes no parameter, so it reads columns from the cursor,
 * whose position moveToNext advances.
 */
inline fun Cursor.forEachRow(action: () -> Unit) {
    use {
        if (!moveToFirst()) return

        do {
            action()
        } while (moveToNext())
    }
}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

/**
 * Scales dp by densityDpi over DENSITY_DEFAULT (160) and truncates toward zero: 10 dp at 480 dpi
 * gives 10 * 3.0 = 30 px, and 1.5 dp at 240 dpi gives 2.25, which becomes 2.
 */
fun dpToPx(context: Context, dp: Float): Int {
    val density = context.resources.displayMetrics.densityDpi.toFloat()
    return (dp * (density / DisplayMetrics.DENSITY_DEFAULT)).toInt()
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

/**
 * Each map entry is copied into the intent by its runtime type. A null value, or a value of any
 * type outside the listed ones, matches no branch and is not added. With isFinished, finish runs
 * after startActivity, so this activity leaves the back stack.
 */
fun AppCompatActivity.startScreen(
    cls: KClass<*>,
    isFinished: Boolean = false,
    keyValues: MutableMap<String, Any?>? = null,
) {
    val intent =
        Intent(this, cls.java)
    if (keyValues != null) {
        for (i in keyValues) {
            val key = i.key
            when (val value = i.value) {
                is String -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
            }
        }
    }

    startActivity(intent)

    if (isFinished) {
        finish()
    }
}

/**
 * Returns everything before the first dot, or the whole string when it has none: "12.50" gives
 * "12" and "a.b.c" gives "a".
 */
fun String.takeBeforeDot(): String {
    return substringBefore(".")
}

/**
 * Does nothing for a null URL. The request goes through the application context, so it follows the
 * app lifecycle rather than the hosting activity's. The rounded flag only sets the round launcher
 * icon as the error image.
 */
fun ImageView.loadImage(imageUrl: String?, isRoundedImage: Boolean = false) {
    if (imageUrl != null && this.context != null) {

        if (isRoundedImage) {
            Glide.with(this.context.applicationContext).load(imageUrl).error(R.mipmap.ic_launcher_round)
                .into(this)
        } else {
            Glide.with(this.context.applicationContext).load(imageUrl).into(this)
        }
    }
}

/**
 * The same resource is shown while loading and when loading fails. The image is center-cropped,
 * and dontAnimate turns off Glide's transition.
 */
fun ImageView.loadImageWithPlaceholder(imageUrl: String?, placeholderResId: Int) {
    Glide.with(this.context.applicationContext)
        .load(imageUrl)
        .error(placeholderResId)
        .centerCrop()
        .dontAnimate()
        .placeholder(placeholderResId)
        .into(this)
}

fun removeFilePrefix(filePath: String): String {
    return if (filePath.contains("file:///"))
        filePath.replace("file:///", "/")
    else filePath
}

/**
 * Removes every "Rp" and every dot to leave the digits of a formatted amount: "Rp1.250.000" gives
 * "1250000". Other characters stay, so "Rp 1.000" gives " 1000".
 */
fun String.stripCurrencyFormat(): String {
    return when {
        this.contains("Rp") && this.contains(".") -> this.replace("Rp", "").replace(".", "")
        this.contains("Rp") -> this.replace("Rp", "")
        this.contains(".") -> this.replace(".", "")
        else -> this
    }
}

/**
 * Turning off clipping lets neighbouring pages drawn by the transformer show beyond the padding.
 * ViewPager2 keeps three pages laid out on each side so they are ready before they scroll in.
 */
fun ViewPager2.setupPager(
    itemPerPage: Int,
    horizontalOffset: Int
) {
    this.clipToPadding = false
    this.clipChildren = false
    offscreenPageLimit = 3

    this.setPageTransformer(
        PageTransformer(
            horizontalOffset,
            itemPerPage,
            this
        )
    )
}

/**
 * Ignores clicks that come within debounceMillis of the last accepted one. Timing uses
 * elapsedRealtime, so wall-clock changes don't affect it. Each call creates its own listener, so
 * lastClickTime belongs to one view. The time is stamped after action returns: with 500 ms, a
 * click at 1000 whose action ends at 1100 blocks clicks until 1600.
 */
fun View.setSingleClickListener(debounceMillis: Long = 500L, action: () -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceMillis) {
                return
            }
            action()
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}

/**
 * Spans only the first occurrence of clickablePart, from its index to index plus its length. The
 * exclusive bounds keep text inserted at either edge from becoming clickable. The drawn color is
 * the paint's link color, which setLinkText sets. The receiver is changed in place and returned,
 * so calls can be chained.
 */
fun SpannableString.addClickableSpan(
    clickablePart: String,
    showUnderLine: Boolean,
    shouldBold: Boolean = false,
    onClickListener: () -> Unit
): SpannableString {
    val span = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClickListener()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ds.linkColor
            ds.isUnderlineText = showUnderLine
            if (shouldBold) {
                ds.typeface = Typeface.DEFAULT_BOLD
            }
        }
    }
    val substring = this.indexOf(clickablePart)
    val end = substring + clickablePart.length
    this.setSpan(span, substring, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * Every step is skipped when the receiver is null. color is a color resource id resolved through
 * ContextCompat. The transparent highlight hides the tap highlight. LinkMovementMethod is what
 * makes a ClickableSpan's onClick fire on touch. BufferType.SPANNABLE keeps the spans attached.
 */
fun TextView?.setLinkText(spanString: SpannableString, color: Int) {
    this?.setLinkTextColor(ContextCompat.getColor(this.context, color))
    this?.highlightColor = Color.TRANSPARENT
    this?.movementMethod = LinkMovementMethod.getInstance()
    this?.setText(spanString, TextView.BufferType.SPANNABLE)
}

/**
 * Splits on single spaces, capitalizes each piece and joins the pieces again with single spaces,
 * so a run of spaces survives as empty pieces.
 */
fun String.capitalizeWords(): String =
    split(" ").joinToString(" ") { it.capitalize() }

/**
 * Returns true for blank input and for anything that isn't an unsigned decimal with at least one
 * digit after any dot. "12" and ".5" count as numeric, while "5.", "-3", "1,000" and " 12" all
 * return true. The pattern is compiled again on every call.
 */
fun String.isNotNumeric(): Boolean {
    if (this.isBlank()) {
        return true
    }
    val pattern: Pattern = Pattern.compile("^\\d*\\.?\\d+$")
    val characters: CharSequence = this
    return pattern.matcher(characters).find().not()
}

/**
 * Lowercases the whole string with the ROOT locale, then uppercases only the first character:
 * "jAKARTA" gives "Jakarta". An empty receiver makes substring(0, 1) throw.
 */
fun String.capitalize() = this.lowercase(Locale.ROOT).substring(0, 1).uppercase(Locale.ROOT) +
    this.lowercase(Locale.ROOT).substring(1)

/**
 * Parses a UTC timestamp that includes milliseconds and prints the local calendar date with the
 * full Indonesian month name. At UTC+7, 20:00 UTC on a month's last day therefore shows the next
 * month's first day. Input without the milliseconds fails to parse and gives "".
 */
fun String.formatIsoDateLong(): String {
    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    val outputFormat = SimpleDateFormat("dd MMMM yyyy", Locale("id", "ID")).apply {
        timeZone = TimeZone.getDefault() // Local device timezone
    }

    return try {
        val date = inputFormat.parse(this)
        outputFormat.format(date!!)
    } catch (e: ParseException) {
        Timber.d("ParseException in dateFormatter %s", e.message)
        ""
    }
}

/**
 * The button does not close the dialog; positiveButtonPress receives the dialog and decides.
 * setCancelable is never called, so Dialog's default cancel behavior stays. A null title leaves
 * the title view empty rather than hiding it.
 */
fun showRoundedDialog(
    context: Context,
    title: String?,
    description: String,
    positiveText: String,
    positiveButtonPress: (Dialog) -> Unit,
) {
    val dialog = Dialog(context)
    // requestWindowFeature has to come before setContentView, otherwise the platform throws.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.dialog_rounded_layout)

    val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
    val tvDescription = dialog.findViewById<TextView>(R.id.tvDescription)
    val tvPositive = dialog.findViewById<TextView>(R.id.tvPositive)

    tvTitle.text = title
    tvDescription.text = description
    tvPositive.text = positiveText
    tvPositive.setOnClickListener {
        positiveButtonPress(dialog)
    }

    dialog.show()

}

/**
 * Parses UTC the same way as formatIsoDateLong, then prints numeric day, month and year and the
 * 24-hour local time, with a space on each side of the comma. At UTC+7, 23:30 UTC prints as 06:30
 * on the following day.
 */
fun String.formatUtcDateTime(): String {
    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    val outputFormat = SimpleDateFormat("dd/MM/yyyy , HH:mm", Locale.ENGLISH).apply {
        timeZone = TimeZone.getDefault() // Local device timezone
    }

    return try {
        val date = inputFormat.parse(this)
        outputFormat.format(date!!)
    } catch (e: ParseException) {
        Timber.d("ParseException in dateFormatter %s", e.message)
        ""
    }
}

/**
 * Turns the long Indonesian form back into a yyyy-MM-dd key. Both formats use the device time
 * zone, so the calendar day does not shift. The month name must be Indonesian; text that doesn't
 * parse gives "".
 */
fun String.parseIndonesianDate(): String {
    val inputFormat = SimpleDateFormat("dd MMMM yyyy", Locale("id", "ID"))
    val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    return try {
        val date = inputFormat.parse(this)
        outputFormat.format(date!!)
    } catch (e: ParseException) {
        Timber.d("ParseException in dateFormatter %s", e.message)
        ""
    }
}

/**
 * Parses in the device zone and writes the same instant followed by the device offset in RFC 822
 * form, such as +0700. The milliseconds always print as 000, because the input carries only
 * seconds.
 */
fun String.formatIndonesianDateTimeToIso(): String {
    val inputFormat = SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale("id", "ID"))
    val outputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())

    return try {
        val date = inputFormat.parse(this)
        outputFormat.format(date!!)
    } catch (e: ParseException) {
        Timber.d("ParseException in dateFormatter %s", e.message)
        ""
    }
}

/**
 * The inverse of parseIndonesianDate. dd keeps two digits, so the fifth of a month prints as 05.
 */
fun String.formatIsoToIndonesianLong(): String {
    val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    val outputFormat = SimpleDateFormat("dd MMMM yyyy", Locale("id", "ID"))
    return try {
        val date = inputFormat.parse(this)
        outputFormat.format(date!!)
    } catch (e: ParseException) {
        Timber.d("ParseException in dateFormatter %s", e.message)
        ""
    }
}

/**
 * Returns the start of that day in the device time zone as epoch milliseconds. Unlike the
 * formatters, it throws ParseException on bad input instead of returning an empty value.
 */
fun String.parseDateToMillis(): Long? {
    val format = SimpleDateFormat("yyyy-MM-dd", Locale("id", "ID"))
    return format.parse(this)?.time
}

/**
 * Prints only the day and the abbreviated Indonesian month, with no year.
 */
fun String.formatShortIndonesianDate(): String {
    val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    val outputFormat = SimpleDateFormat("dd MMM", Locale("id", "ID"))
    return try {
        val date = inputFormat.parse(this)
        outputFormat.format(date!!)
    } catch (e: ParseException) {
        Timber.d("ParseException in dateFormatter %s", e.message)
        ""
    }
}

/**
 * An epoch-millisecond time on the current local day prints as "Hari ini," followed by the time.
 * includeDate forces the full form even for today. Other days print English abbreviated month
 * names, unlike the Indonesian-locale helpers.
 */
fun Long.formatDateOrToday(includeDate: Boolean = false): String {
    val date = Date(this)
    return if (DateUtils.isToday(this) && !includeDate) {
        val fmt = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        "Hari ini, ${fmt.format(date)}"
    } else {
        val fmt = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH)
        fmt.format(date)
    }
}

/**
 * Any exception returns the receiver unchanged, so the caller always gets text to display. Both
 * formats use the Indonesian locale, so the month is an abbreviated Indonesian name.
 */
fun String.convertDateSafely(): String {
    val inputFmt = SimpleDateFormat("yyyy-MM-dd", Locale("id", "ID"))
    val outputFmt = SimpleDateFormat("dd MMM yyyy", Locale("id", "ID"))
    return try {
        val date = inputFmt.parse(this)
        outputFmt.format(date)
    } catch (e: Exception) {
        this
    }
}

/**
 * The contains check only avoids building a new string; the result is the same as a plain replace.
 */
fun String.replaceSpacesWithUnderscore(): String {
    return if (this.contains(" ")) this.replace(" ", "_") else this
}

/**
 * Puts the raw number after the word and a percent sign after it: 15 gives "Diskon 15%".
 */
fun Long.formatDiscount(): String {
    return "Diskon $this%"
}

/**
 * Groups thousands with US symbols, then swaps the commas for dots: 1250000 gives "Rp1.250.000",
 * or "1.250.000" without the prefix. A negative amount keeps its minus after the prefix, as in
 * "Rp-5.000".
 */
fun Long.formatRupiah(includeDefaultPrefix: Boolean = true): String {
    val symbols = DecimalFormatSymbols.getInstance(Locale.US)
    val formatter = DecimalFormat("#,###", symbols)
    val formatted = formatter.format(this)
    return if (includeDefaultPrefix) "Rp${formatted.replace(",", ".")}" else "${
        formatted.replace(
            ",",
            "."
        )
    }"
}

/**
 * Splits milliseconds into whole days, leftover hours and leftover minutes, and drops seconds.
 * From one day up it shows days and hours, below that hours and minutes. 93,784,000 ms is 1 day, 2
 * hours and 3 minutes, shown as "1 hari 2 jam"; 5,400,000 ms shows "1 jam 30 menit".
 */
fun Long.formatDuration(): String {
    val duration = this
    val days = TimeUnit.MILLISECONDS.toDays(duration)
    val hours = TimeUnit.MILLISECONDS.toHours(duration) - (days * 24)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(duration) - (days * 24 * 60) - (hours * 60)

    return if (days > 0) {
        "$days hari $hours jam"
    } else {
        "$hours jam $minutes menit"
    }
}


/**
 * Emits the text from onTextChanged while a collector is active. The watcher is added when
 * collection starts, and awaitClose removes it when the collector cancels, so the EditText does
 * not keep it afterwards. trySend never suspends, so a value is dropped when the channel buffer is
 * full. The producer touches the view, so collect from the main thread.
 */
fun EditText.textChanges() = channelFlow<CharSequence?> {
    val listener = object : TextWatcher {
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            trySend(text)
        }

        override fun afterTextChanged(editable: Editable?) {
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }
    }
    addTextChangedListener(listener)
    awaitClose { removeTextChangedListener(listener) }
}

/**
 * Only a lowercase "pdf" extension maps to the PDF type; every other name, including one ending in
 * "PDF", is treated as an image.
 */
fun String.getMimeType(): String {
    return when (this.substringAfterLast(".")) {
        "pdf" -> "application/pdf"
        else -> "image/*"
    }
}

/**
 * Each of setGreyStyle and setPrimaryStyle sets both the text color and the background, so
 * switching between them leaves nothing behind from the other style.
 */
fun TextView.setGreyStyle() {
    val textView = this
    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.greyText))
    textView.background = ContextCompat.getDrawable(
        textView.context,
        R.drawable.rounded_border_grey_selector
    )
}

fun TextView.setPrimaryStyle() {
    val textView = this
    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.colorPrimary))
    textView.background = ContextCompat.getDrawable(
        textView.context,
        R.drawable.rounded_border_solid_blue_stroke_soft_blue_4dp
    )
}

/**
 * The same Animation object restarts each time it ends, so the shimmer loops with no end.
 * clearAnimation first drops any animation already running on the view.
 */
fun View.startShimmer() {
    this.clearAnimation()
    val shimmer = AnimationUtils.loadAnimation(this.context, R.anim.left_right_shimmer)
    this.startAnimation(shimmer)
    shimmer.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            this@startShimmer.startAnimation(shimmer)
        }

        override fun onAnimationStart(animation: Animation?) {
        }
    })
}

/**
 * The keyboard request is posted once the view is focused and its window has focus. Otherwise it
 * waits on a window-focus listener that runs once. If requestFocus fails, for example on a view
 * that can't take focus, no keyboard is shown.
 */
fun View.focusAndShowKeyboard() {
    requestFocus()
    if (hasWindowFocus()) {
        if (isFocused) {
            post {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    } else {
        // wait until the window gains focus before showing the keyboard
        viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    val view = this@focusAndShowKeyboard
                    if (view.isFocused) {
                        view.post {
                            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                        }
                    }
                    // The listener removes itself only when focus is gained, so focus-loss events
                    // before that keep it waiting.
                    this@focusAndShowKeyboard.viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        })
    }
}

// Moved here from GeneralUtils.kt, which waits on the Application class, so that the tooltip
// helper below compiles without it.
fun getScreenHeight(activity: Activity): Int {
    // From API 30, subtracts the system bar insets from the window bounds, counting them even
    // while the bars are hidden. A 2400 px window with a 100 px status bar and a 60 px navigation
    // bar gives 2240. Older releases read heightPixels from the default display.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
        val windowMetrics = activity.windowManager.currentWindowMetrics
        val insets: android.graphics.Insets = windowMetrics.windowInsets
            .getInsetsIgnoringVisibility(android.view.WindowInsets.Type.systemBars())
        return windowMetrics.bounds.height() - insets.top - insets.bottom
    } else {
        val displayMetrics = android.util.DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }
}

/**
 * The tooltip is modal, and it ignores touches both outside and inside it. It closes through the
 * done, container or close views when the layout has them, or on its own after delay milliseconds.
 * onTooltipDismiss runs through the builder's dismiss listener.
 */
fun showTipTooltip(
    activity: Activity,
    layoutId: Int,
    anchorView: View,
    delay: Long,
    onTooltipDismiss: () -> Unit
): SimpleTooltip {

    // This copy is only measured without constraints to get its natural height; the tooltip
    // inflates its own content from layoutId.
    val tooltipLayout = LayoutInflater.from(activity).inflate(layoutId, null)
    tooltipLayout.measure(
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    val location = IntArray(2)
    anchorView.getLocationOnScreen(location) // returns x,y of anchor view

    val anchorTop = location[1] // top y-coordinate of anchor view
    val screenHeight = getScreenHeight(activity)
    // Uses the Int overload, which reads the system density: at density 3, 50 dp is 150 px.
    val padding = dpToPx(50)
    val occupiedBottom = padding + anchorTop + anchorView.height
    // With anchorTop 1800, an anchor 100 px tall, padding 150 and a screen of 2240, the free space
    // is 2240 - 2050 = 190. A layout measured at 250 px is taller than that, so it is placed on
    // top.
    val freeSpaceBottom = screenHeight - occupiedBottom
    val builder = SimpleTooltip.Builder(activity)
    builder.anchorView(anchorView)
    builder.modal(true)
    builder.dismissOnOutsideTouch(false)
    builder.dismissOnInsideTouch(false)
    builder.transparentOverlay(false)
    builder.arrowColor(Color.BLACK)
    builder.highlightShape(1)
    builder.overlayOffset(0f)
    builder.contentView(layoutId)
    builder.animated(true)
    builder.onDismissListener { onTooltipDismiss() }
    builder.backgroundColor(activity.resources.getColor(R.color.white))
    // below check is used to position the tooltip below or above the anchor view
    builder.gravity(if (freeSpaceBottom > tooltipLayout.measuredHeight) Gravity.BOTTOM else Gravity.TOP)
    val tooltip = builder.build()

    val tvTipDone = tooltip.findViewById<AppCompatTextView>(R.id.btnTipDone)
    tvTipDone?.setOnClickListener {
        tooltip.dismiss()
    }

    val container = tooltip.findViewById<LinearLayout>(R.id.hint_container)
    container?.setOnClickListener {
        tooltip.dismiss()
    }

    val ivTipClose = tooltip.findViewById<AppCompatImageView>(R.id.ivTipClose)
    ivTipClose?.setOnClickListener {
        tooltip.dismiss()
    }

    Handler(Looper.getMainLooper()).postDelayed(
        {
            tooltip.dismiss()
        }, delay
    )

    return tooltip
}

/**
 * The dialog can't be cancelled, so only a button callback that dismisses it closes it. The
 * message goes through fromHtmlCompat, the title does not. The transparent window background lets
 * the layout's own shape show.
 */
@Suppress("DEPRECATION")
fun Context.showTwoButtonDialog(
    title: String,
    message: String,
    negativeButtonText: String,
    positiveButtonText: String,
    negativeButtonPress: (Dialog) -> Unit,
    positiveButtonPress: (Dialog) -> Unit,
    inverseStyle: Boolean = false
) {
    val context = this

    val dialog = Dialog(context)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setCancelable(false)
    dialog.setContentView(R.layout.dialog_layout)
    val titleView = dialog.findViewById<AppCompatTextView>(R.id.title)
    val messageView = dialog.findViewById<AppCompatTextView>(R.id.message)
    val ivPositive = dialog.findViewById<AppCompatTextView>(R.id.positiveButton)
    val ivNegative = dialog.findViewById<AppCompatTextView>(R.id.negativeButton)


    messageView.text = message.fromHtmlCompat()
    titleView.text = title
    ivNegative.text = negativeButtonText
    ivPositive.text = positiveButtonText
    ivNegative.setOnClickListener {
        negativeButtonPress(dialog)
    }

    ivPositive.setOnClickListener {
        positiveButtonPress(dialog)
    }
    val window = dialog.window
    window?.let { WindowColorUtil.setWindowBackgroundColor(Color.TRANSPARENT, it) }

    // A blank negative label with a non-blank positive one makes a single-button dialog with a
    // yellow button and black text. inverseStyle is applied afterwards, so when both hold it
    // overrides the positive button's look while the negative stays hidden.
    if (negativeButtonText.isBlank() && !positiveButtonText.isBlank()) {
        ivNegative.gone()
        ivPositive.background = ContextCompat.getDrawable(context, R.drawable.button_rounded_selector_yellow)
        ivPositive.setTextColor(ContextCompat.getColor(context, R.color.black))
    }
    if (inverseStyle) {
        ivPositive.background = ContextCompat.getDrawable(context, R.drawable.rounded_border_thin_primary_selector)
        ivPositive.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))

        ivNegative.background = ContextCompat.getDrawable(context, R.drawable.button_rounded_selector_primary_blue)
        ivNegative.setTextColor(ContextCompat.getColor(context, R.color.white))
    }

    dialog.show()
}

/**
 * Like showTwoButtonDialog, but the description is plain text, there is no single-button or
 * inverse styling, and a drawable resource is shown in titleImageView.
 */
@Suppress("DEPRECATION")
fun Context.showImageDialog(
    title: String,
    image: Int,
    description: String,
    negativeButtonText: String,
    positiveButtonText: String,
    negativeButtonPress: (Dialog) -> Unit,
    positiveButtonPress: (Dialog) -> Unit
) {

    val dialog = Dialog(this@showImageDialog)
    dialog.window?.let { WindowColorUtil.setWindowBackgroundColor(Color.TRANSPARENT, it) }
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setCancelable(false)
    dialog.setContentView(R.layout.new_dialog_layout)
    val titleView = dialog.findViewById<AppCompatTextView>(R.id.title)
    val message = dialog.findViewById<AppCompatTextView>(R.id.message)
    val ivPositive = dialog.findViewById<AppCompatTextView>(R.id.positiveButton)
    val ivNegative = dialog.findViewById<AppCompatTextView>(R.id.negativeButton)
    val imageView = dialog.findViewById<ImageView>(R.id.titleImageView)
    message.text = description
    titleView.text = title
    imageView.setImageResource(image)
    ivNegative.text = negativeButtonText
    ivPositive.text = positiveButtonText
    ivNegative.setOnClickListener {
        negativeButtonPress(dialog)
    }

    ivPositive.setOnClickListener {
        positiveButtonPress(dialog)
    }

    dialog.show()
}

/**
 * Places the toast 300 px below the top edge, centered horizontally.
 */
@Suppress("DEPRECATION")
fun showToastTop(toast: Toast) {
    toast.setGravity(Gravity.TOP, 0, 300)
    toast.show()
}

/**
 * Drops every dot, not only a decimal point: "1.250.000" becomes "1250000" and "12.5" becomes
 * "125".
 */
fun String.removeDecimalPoint(): String {
    // Check if the string contains a period (decimal point)
    if (!this.contains(".")) {
        return this
    }

    // Replace all occurrences of "." with an empty string
    return this.replace(".", "")
}

fun normalizeScientificNumber(input: String): String {
    // check if the input String contains the scientific notation character "E"
    if (input.contains("E")) {
        // convert the input to a double value
        val doubleValue = input.toDouble()

        // convert the double value to a Long value and return it as a String
        return doubleValue.toLong().toString()
    } else {
        // return the input string as is
        return input
    }
}

/**
 * The replacements are plain substring replacements, done in the listed order and anywhere in the
 * string. "+62 812-3456-789" loses the dashes, then the spaces, then "+62", and becomes
 * "8123456789". The final pattern removes anything that isn't a digit or a plus.
 */
fun String.normalizePhoneNumber(): String {
    val pattern = Pattern.compile("[^0-9+]")

    // remove country codes, dashes and spaces
    val cleanedNumber = this.replace("+65", "")
        .replace("-", "")
        .replace("+81", "")
        .replace("+60", "")
        .replace("+49", "")
        .replace("+7", "")
        .replace("+1", "")
        .replace(" ", "")
        .replace("+62", "")
        .replace("+91", "")

    // remove leading zeroes
    var numberWithoutLeadingZeroes = StringBuffer(cleanedNumber)
    // Keeps at least one character: "0812" gives "812", and "0" stays "0".
    while (numberWithoutLeadingZeroes.length > 1 && numberWithoutLeadingZeroes[0] == '0') {
        numberWithoutLeadingZeroes.deleteCharAt(0)
    }

    // replace any remaining invalid characters
    return pattern.matcher(numberWithoutLeadingZeroes.toString()).replaceAll("")
}


/**
 * Unlike normalizePhoneNumber, spaces survive the replacements and are removed only by the final
 * pattern. A bare leading "62" without a plus is removed only when countryCode is "62": "6281234"
 * becomes "81234".
 */
fun String.normalizePhoneNumberWithCountryCode(countryCode: String): String {
    val pattern = Pattern.compile("[^0-9+]")

    // remove country codes and dashes
    val cleanedNumber = this.replace("+65", "")
        .replace("-", "")
        .replace("+81", "")
        .replace("+60", "")
        .replace("+49", "")
        .replace("+7", "")
        .replace("+91", "")
        .replace("+62", "")
        .replace("+1", "")

    // strip a leading "62" country code
    var numberWithoutLeadingZeroes = cleanedNumber
    // Leading zeros are stripped after the prefix, so "620812" becomes "0812" here and then "812".
    if (countryCode == "62" && cleanedNumber.startsWith("62")) {
        val index = cleanedNumber.indexOf("62")
        if (index >= 0) { // Check if "62" was found
            numberWithoutLeadingZeroes =
                cleanedNumber.replaceRange(index, index + 2, "") // Use replaceRange
        }
    }
    val sb = StringBuffer(numberWithoutLeadingZeroes)

    // remove leading zeroes
    while (sb.length > 1 && sb[0] == '0') {
        sb.deleteCharAt(0)
    }

    // replace any remaining invalid characters
    return pattern.matcher(sb.toString()).replaceAll("")
}


/**
 * Writes a JPEG at full quality, named by the current time, into the app's private files
 * directory. openFileOutput takes only the name and resolves it in that same directory, so the
 * returned File points at the bytes written. Any exception is logged and gives null.
 */
fun saveBitmapToFile(bitmap: Bitmap, activity: Activity): File? {
    return try {
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width, bitmap.height, true)
        val newFile = File(activity.filesDir, "${System.currentTimeMillis()}.jpeg")
        val fos = activity.openFileOutput(newFile.name, Context.MODE_PRIVATE)

        scaledBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()
        File(newFile.absolutePath)
    } catch (e: Exception) {
        Timber.d(e.toString())
        null
    }
}

/**
 * The bitmap is ARGB_8888 and the size of the laid-out view, so call this after layout; a zero
 * width or height makes createBitmap throw. The background is drawn first, and draw then renders
 * the view, which draws its own background as well.
 */
fun View.captureViewBitmap(): Bitmap {
    val b = Bitmap.createBitmap(
        this@captureViewBitmap.width,
        this@captureViewBitmap.height,
        Bitmap.Config.ARGB_8888
    )
    val c = Canvas(b)
    val bgDrawable = this@captureViewBitmap.background
    if (bgDrawable != null)
        bgDrawable.draw(c)
    this@captureViewBitmap.draw(c)

    return b
}

/**
 * Creates one page the size of the view, one PDF point per view pixel, and draws the view onto it.
 * The page is finished before the write, and the document is closed in finally whether or not the
 * write succeeds. fileName must be a bare name: openFileOutput rejects path separators, and that
 * failure is caught and returns null.
 */
fun View.exportViewToPdf(activity: Activity, fileName: String): File? {
    val pdfDocument = PdfDocument()

    val pageInfo = PdfDocument.PageInfo.Builder(this.width, this.height, 1).create()
    val page = pdfDocument.startPage(pageInfo)

    this.draw(page.canvas)

    pdfDocument.finishPage(page)

    return try {
        val newFile = File(activity.filesDir, fileName)
        val fos = activity.openFileOutput(newFile.name, Context.MODE_PRIVATE)

        // Write the content to PDF file
        fos.use {
            pdfDocument.writeTo(it)
            it.flush()
        }
        File(newFile.absolutePath)
    } catch (e: Exception) {
        Timber.tag("PDFCreation").e(e)
        null
    } finally {
        pdfDocument.close()
    }
}

/**
 * The first WEBP encoding at quality 100 only measures the size. The second encoding goes into the
 * file: quality 90 if the first pass exceeded 1,200,000 bytes, otherwise 100. The percentage is
 * only logged; a first pass of 3,000,000 bytes logs 40.
 */
@Throws(IOException::class)
fun compressBitmapToFile(imageBitmap: Bitmap, context: Context): String {
    val bytearrayoutputstream = ByteArrayOutputStream()
    val secondBytearrayoutputstream = ByteArrayOutputStream()
    var result: ByteArray
    var file: File = createImageFile(context)
    imageBitmap.compress(Bitmap.CompressFormat.WEBP, 100, bytearrayoutputstream)
    result = bytearrayoutputstream.toByteArray()
    var lineSize: Long = result.size.toLong()
    bytearrayoutputstream.close()

    Timber.d("Image Size : $lineSize")
    val fileOutPutStream: FileOutputStream = FileOutputStream(file)

    try {
        if (lineSize > 1200000) {
            val compressionPercentage: Double = 1200000.0 * 100 / lineSize

            Timber.d("Percentage to compress  : ${compressionPercentage.toInt()} but actual compression is 90%")
            imageBitmap.compress(Bitmap.CompressFormat.WEBP, 90, secondBytearrayoutputstream)
        } else {
            imageBitmap.compress(Bitmap.CompressFormat.WEBP, 100, secondBytearrayoutputstream)
        }
        secondBytearrayoutputstream.writeTo(fileOutPutStream)
        secondBytearrayoutputstream.close()
        fileOutPutStream.flush()
    } finally {
        // The file stream is closed even when encoding throws, and the IOException still reaches
        // the caller.
        fileOutPutStream.close()
    }

    return file.path
}

/**
 * The local timestamp is only a prefix; createTempFile adds a random part, so two calls in the
 * same second still get different names. If the app-specific external pictures directory is null,
 * createTempFile falls back to the system temp directory.
 */
@Throws(IOException::class)
fun createImageFile(context: Context): File {
    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
    val imageFileName = "JPEG_" + timeStamp + "_"
    val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

    return File.createTempFile(
        imageFileName,  /* prefix */
        ".jpg",         /* suffix */
        storageDir      /* directory */
    )
}

// Callers reach several of the functions above under other names, or pass the receiver as the
// first argument; these forward to them.

fun View.show() = visible()

fun View.hide() = gone()

/**
 * Without a distinct JvmName, show(View) and View.show() would compile to the same static
 * show(View), and gone, enable and disable would collide the same way.
 */
@JvmName("showView")
fun show(view: View) = view.visible()

@JvmName("goneView")
fun gone(view: View) = view.gone()

@JvmName("enableView")
fun enable(view: View) = view.enable()

@JvmName("disableView")
fun disable(view: View) = view.disable()

/**
 * Unlike the Context overload, it reads the system resources' density and needs no Context: 50 dp
 * at density 2.75 truncates 137.5 to 137.
 */
fun dpToPx(dp: Int): Int = (dp * android.content.res.Resources.getSystem().displayMetrics.density).toInt()

/**
 * Each top-level form here would otherwise share its JVM signature with the String extension it
 * forwards to.
 */
@JvmName("removeDecimalPointOf")
fun removeDecimalPoint(value: String): String = value.removeDecimalPoint()

@JvmName("takeBeforeDotOf")
fun takeBeforeDot(value: String): String = value.takeBeforeDot()

@JvmName("isNotNumericText")
fun isNotNumeric(value: String): Boolean = value.isNotNumeric()

/**
 * Without it, this would share its JVM signature with dpToPx(Context, Float) above.
 */
@JvmName("contextDpToPx")
fun Context.dpToPx(dp: Float): Int = dpToPx(this, dp)

fun View.requestFocusSafely() = focusAndShowKeyboard()

fun View.toBitmap(): Bitmap = captureViewBitmap()

fun Bitmap.saveToFile(activity: Activity): File? = saveBitmapToFile(this, activity)

/**
 * Writes the bitmap as a JPEG into the cache folder, for sharing. Returns null when it can't be
 * written.
 */
fun Bitmap.saveToCacheFile(context: Context): File? {
    return try {
        val file = File(context.cacheDir, "${System.currentTimeMillis()}.jpeg")
        // use closes the stream even if compress throws. Only IOException is caught; any other
        // exception propagates.
        FileOutputStream(file).use { compress(Bitmap.CompressFormat.JPEG, 100, it) }
        file
    } catch (e: IOException) {
        Timber.e(e)
        null
    }
}

fun Toast.showToast() = showToastTop(this)

fun TextView?.setSpannableText(spanString: SpannableString, color: Int) = setLinkText(spanString, color)

fun TextView?.setSpannedText(spanString: SpannableString, color: Int) = setLinkText(spanString, color)

fun SpannableString.makeClickable(
    clickablePart: String,
    showUnderLine: Boolean,
    shouldBold: Boolean,
    onClickListener: () -> Unit
) = addClickableSpan(clickablePart, showUnderLine, shouldBold, onClickListener)

fun SpannableString.applyClickableSpan(
    text: String,
    hasUnderLine: Boolean,
    textBold: Boolean = false,
    onClickListener: () -> Unit
) = addClickableSpan(text, hasUnderLine, textBold, onClickListener)

/**
 * Without it, this would share its JVM signature with Long.formatRupiah(Boolean).
 */
@JvmName("formatRupiahOf")
fun formatRupiah(amount: Long, includeDefaultPrefix: Boolean = true): String = amount.formatRupiah(includeDefaultPrefix)

fun Long.formatRupiahWithDefaults(): String = formatRupiah()

/**
 * formatRupiah with its flag given the way a default-argument call passes it: bit 1 of mask asks
 * for the default, the "Rp" prefix.
 */
fun formatRupiahWithDefaults(amount: Long, includeDefaultPrefix: Boolean = true, mask: Int = 0): String =
    amount.formatRupiah(includeDefaultPrefix || mask and 1 != 0)

fun Long.formatAmount(includeDefaultPrefix: Boolean = true): String = formatRupiah(includeDefaultPrefix)

fun Long.formatPrice(includeDefaultPrefix: Boolean = true): String = formatRupiah(includeDefaultPrefix)

/**
 * At most two decimals, with a dot and no grouping, so the result parses back as a Double: "2.456"
 * gives "2.46" and "3.0" gives "3".
 */
fun String.formatDecimal(): String =
    DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(toDouble())

fun AppCompatActivity.openActivity(cls: KClass<*>) = startScreen(cls)

/**
 * The map is copied only because startScreen takes a MutableMap.
 */
fun AppCompatActivity.navigateTo(cls: KClass<*>, extras: Map<String, Any?>? = null) =
    startScreen(cls, false, extras?.toMutableMap())

/**
 * showAlert and showConfirmDialog both open the single-button rounded dialog, with the message in
 * its description view.
 */
fun showAlert(context: Context, title: String?, message: String, positiveText: String, onPositive: (Dialog) -> Unit) =
    showRoundedDialog(context, title, message, positiveText, onPositive)

fun showConfirmDialog(context: Context, title: String?, message: String, positiveText: String, onPositive: (Dialog) -> Unit) =
    showRoundedDialog(context, title, message, positiveText, onPositive)

/**
 * Without it, this would share its JVM signature with the top-level showConfirmDialog below, which
 * takes the same types in the same order. The two put the positive and negative labels in opposite
 * order.
 */
@JvmName("showConfirmDialogOn")
fun Context.showConfirmDialog(
    title: String,
    message: String,
    negativeText: String,
    positiveText: String,
    onNegative: (Dialog) -> Unit,
    onPositive: (Dialog) -> Unit,
    inverseStyle: Boolean = false
) = showTwoButtonDialog(title, message, negativeText, positiveText, onNegative, onPositive, inverseStyle)

/**
 * Two buttons. With isOkClickDismiss the positive button closes the dialog before onPositive
 * runs; the negative one only closes it unless onNegative is given.
 */
fun showConfirmDialog(
    context: Context,
    title: String,
    message: String,
    positiveText: String,
    negativeText: String,
    onPositive: (Dialog) -> Unit,
    onNegative: (Dialog) -> Unit = { it.dismiss() },
    isOkClickDismiss: Boolean = true
) = context.showTwoButtonDialog(title, message, negativeText, positiveText, onNegative, {
    // With isOkClickDismiss false, closing is left to onPositive, because the dialog can't be
    // cancelled.
    if (isOkClickDismiss) it.dismiss()
    onPositive(it)
})

/**
 * This overload opens the single-button rounded dialog, unlike the two-button overload below that
 * shares its name.
 */
fun Context.showConfirmationDialog(title: String?, message: String, positiveText: String, onPositive: (Dialog) -> Unit) =
    showRoundedDialog(this, title, message, positiveText, onPositive)

/**
 * Two buttons; with an icon, the dialog with a picture above the text.
 */
@JvmOverloads
fun Context.showConfirmationDialog(
    dialogTitle: String,
    dialogSubTitle: String,
    alternateActionText: String,
    primaryActionText: String,
    alternateAction: (Dialog) -> Unit,
    primaryAction: (Dialog) -> Unit,
    inverseStyle: Boolean = false,
    icon: Int? = null
) = if (icon != null) {
    // The image variant has no inverseStyle parameter, so that flag has no effect here.
    showImageDialog(dialogTitle, icon, dialogSubTitle, alternateActionText, primaryActionText, alternateAction, primaryAction)
} else {
    showTwoButtonDialog(dialogTitle, dialogSubTitle, alternateActionText, primaryActionText, alternateAction, primaryAction, inverseStyle)
}

/**
 * The labels arrive positive first but are passed to showImageDialog negative first, and the
 * callbacks are swapped the same way, so keep these two orders matched when changing either.
 */
fun showConfirmationDialog(
    context: Context,
    title: String,
    image: Int,
    description: String,
    positiveText: String,
    negativeText: String,
    onPositiveClick: (Dialog) -> Unit,
    onNegativeClick: (Dialog) -> Unit
) = context.showImageDialog(title, image, description, negativeText, positiveText, onNegativeClick, onPositiveClick)

/*
 * Gathers UI and app helpers; the class keeps no instance state. showAnchoredDialog inflates and
 * measures a layout, then builds a SimpleTooltip on an anchor view. It places the tooltip below
 * the anchor when the measured height fits there and above otherwise. showPaymentLimitDialog
 * builds a non-cancelable dialog with a price field, a flat-value field and a checkbox. A text
 * watcher on each field re-runs isInvalidPriceInput and isNotNumeric on every edit to enable or
 * disable submit, then rewrites that field's text. The remaining methods set web cookies from the
 * session, debounce calls through DebounceAction, decode Base64 text and report network state.
 */
package com.seldeno.android.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.checkbox.MaterialCheckBox
import com.tokoko.and.R
import com.seldeno.android.DukaanApp

import app.delivery.DismissClickListener
import app.click.WindowColorUtil
import app.analytics.AnalyticsTracker2
import app.text.DownloadClickListener
import text.PriceLimitCheckListener
import app.callbacks.StoreSession
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import kotlin.Function4

import kotlin.jvm.internal.Ref.ObjectRef

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

class Utility {
    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * Attach tooltip dialog to view
     *
     */
    fun showAnchoredDialog(
        tooltipLayoutId: Int,
        anchorView: View,
        context: Context,
        activity: Activity,
        arrowColor: Boolean? = null,
        gravity: Boolean? = null,
        highlightViewBackgroundColor: Boolean? = null,
        animated: Boolean? = null,
        overlayColor: Int? = null,
        overlayPadding: Int? = null,
        animationDuration: Boolean? = null,
        arrowHeight: Int? = null,
        background: Int? = null,
        onDismiss: (SimpleTooltip) -> Unit,
        onShow: (SimpleTooltip) -> Unit,
    ) {
        // Get layout view
        val tooltipView = LayoutInflater.from(context).inflate(tooltipLayoutId, null)
        // UNSPECIFIED specs give the layout's natural height in measuredHeight for the placement
        // test below. The tooltip gets the layout id through contentView, so this inflated view
        // serves only for measuring.
        tooltipView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        // Get position Y of view
        val location = IntArray(2)
        // getLocationOnScreen fills [x, y] in screen pixels; only y, the anchor's top edge, is
        // used.
        anchorView.getLocationOnScreen(location)
        val yPosition = location[1]
        val screenHeight = getScreenHeight(activity)

        val simpleTooltip =
            SimpleTooltip
                .Builder(context)
                .apply {
                    anchorView(anchorView)
                    dismissOnOutsideTouch(true)
                    overlayOffset(0f)
                    contentView(tooltipLayoutId)
                }
                .apply {
                    // Only the arguments that were given override the builder's defaults; the
                    // stand-in tooltip draws no arrow, overlay or highlight.
                    if (animated != null) { animated(animated) }
                }.apply {
                    // The space below is the screen height minus the anchor's top, the anchor's
                    // height and 50 dp. Example: screen 2000, top 1500, height 100 and 50 dp as
                    // 150 px leave 250, so a 300 px tall tooltip goes to TOP.
                    if ((screenHeight - (yPosition) - 50.dpToPx() - anchorView.height) > tooltipView.measuredHeight) {
                        gravity(Gravity.BOTTOM)
                    } else {
                        gravity(Gravity.TOP)
                    }
                }.build()

        // Both callbacks receive the built tooltip before it is shown.
        onDismiss(simpleTooltip)

        onShow(simpleTooltip)

        // show() runs after both callbacks, so whatever they do with the tooltip takes effect
        // before it appears.
        simpleTooltip.show()
    }

    fun setWebCookies(
        url: String,
        cookieManager: CookieManager,
        localStoreManager: StoreSession,
    ) {
        // Each setCookie call stores one name=value cookie for url in the WebView cookie store.
        // The cookies are the access token, refresh token and phone number from the session, a
        // fixed platform value, the analytics session id and a fixed app-version value. Calling
        // again replaces cookies of the same name.
        cookieManager.setCookie(
            url,
            "tokoko_at=" + localStoreManager.getAccessToken(),
        )
        cookieManager.setCookie(
            url,
            "tokoko_ref_at=" + localStoreManager.getRefreshToken(),
        )
        cookieManager.setCookie(
            url,
            "tokoko_pn=" + localStoreManager.getPhoneNumber(),
        )
        cookieManager.setCookie(url, "platform=android")
        cookieManager.setCookie(
            url,
            "amp_session=" + AnalyticsTracker2.instance.getSessionId(),
        )
        cookieManager.setCookie(url, "app-version=160")
    }

    fun isInvalidPriceInput(
        price: AppCompatEditText,
        flatValue: AppCompatEditText,
    ): Boolean {
        // The price text goes through removeDecimalPoint and is then read with toLong, which
        // throws NumberFormatException on text that is not a whole number.
        val priceValue = removeDecimalPoint(price.text.toString()).toLong()
        // A flat value outside 0..99 or a price outside 100000..1B is an invalid price input
        val cleanedFlatValue = takeBeforeDot(flatValue.text.toString())
        // takeBeforeDot's result, or "0" when that result is empty, is read as a Float, so an
        // empty flat field passes the flat check.
        val flatRaw = cleanedFlatValue.ifEmpty { "0" }.toFloat()
        // Example: price 500000 with flat 5 gives false; price 50000, price 2000000000 or flat 120
        // gives true.
        return (
            (
                flatRaw > 99f ||
                    flatRaw < 0.0f ||
                    priceValue > 1000000000L ||
                    priceValue < 100000L
            )
        )
    }

    fun <T> debounce(
        delay: Long,
        scope: CoroutineScope,
        action: (T) -> Unit,
    ): (T) -> Unit {
        // The ObjectRef is made once per debounce call, so every call of the returned function
        // shares it and cancels the job still pending from the call before. Functions from
        // separate debounce calls never cancel each other.
        val job = ObjectRef<Job?>()
        return DebounceAction(job, scope, delay, action)
    }

    fun decodeBase64(encodedString: String): String {
        // Malformed input makes decode throw IllegalArgumentException. The bytes are read as
        // UTF-8, and invalid sequences become replacement characters.
        val decodedBytes = Base64.decode(encodedString, Base64.DEFAULT)
        return kotlin.text.String(decodedBytes, StandardCharsets.UTF_8)
    }

    fun isNetworkConnected(): Boolean {
        val connectivityManager =
            DukaanApp
                .appContext
                ?.getSystemService(
                    Context.CONNECTIVITY_SERVICE,
                ) as ConnectivityManager
        // activeNetworkInfo is null when there is no default network, which gives false; otherwise
        // its isConnected decides.
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected)
    }

    /**
     * onclick is only handed to the submit button's listener, and setText runs only when
     * isCommingFromChangeTermsFlow is true.
     */
    fun showPaymentLimitDialog(
        isCommingFromChangeTermsFlow: Boolean,
        context: Context,
        onclick: Function4<*, *, *, *, *>,
        setText: (AppCompatEditText, AppCompatEditText, MaterialCheckBox) -> Unit,
    ) {
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.terms_payement_limit_dialog, null)
        val termsPaymentLimitDialog =
            AlertDialog.Builder(context).apply {
                setView(dialogView)
                // With setCancelable(false), back presses and outside touches do not close the
                // dialog; the dialog is passed to the listeners on viewTopImage and submit.
                setCancelable(false)
            }
        val dialog = termsPaymentLimitDialog.create()

        dialog.window?.run {
            // The window background is made transparent so only the inflated layout draws; if the
            // dialog has no window, this step is skipped.
            WindowColorUtil.setWindowBackgroundColor(Color.TRANSPARENT, this)
        }
        dialogView.findViewById<AppCompatImageView>(R.id.viewTopImage).setOnClickListener(DismissClickListener(dialog, 2))

        val etPriceLimitValue = dialogView.findViewById<AppCompatEditText>(R.id.editTextPriceLimit)
        val etFlatValue = dialogView.findViewById<AppCompatEditText>(R.id.editTextFlat)
        val btnSubmit = dialogView.findViewById<AppCompatTextView>(R.id.tvSubmit)
        val checkbox = dialogView.findViewById<MaterialCheckBox>(R.id.check)
        val tvPriceLimitError = dialogView.findViewById<AppCompatTextView>(R.id.tvPriceLimitError)

        checkbox.setOnCheckedChangeListener(PriceLimitCheckListener(etFlatValue, etPriceLimitValue, this, btnSubmit))

        etPriceLimitValue.apply {
            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        // Empty text disables submit. Otherwise submit is enabled only when three
                        // things hold: the flat field has text or the box is checked,
                        // isInvalidPriceInput is false, and isNotNumeric is false for the flat
                        // text.
                        if (charSequence.isNullOrEmpty()) {
                            disable(btnSubmit)
                        } else if ((etFlatValue.text.isNullOrEmpty().not() || checkbox.isChecked) &&
                            !isInvalidPriceInput(etPriceLimitValue, etFlatValue) &&
                            !isNotNumeric(etFlatValue.text.toString())
                        ) {
                            gone(tvPriceLimitError)
                            enable(btnSubmit)
                        } else {
                            // The error text depends only on the price. Under 100000 shows the
                            // minimum message and over 1000000000 the maximum one. An in-range
                            // price hides it even though submit stays disabled because of the flat
                            // field or checkbox.
                            if (removeDecimalPoint(etPriceLimitValue.text.toString()).toLong() < 100000) {
                                // If price is less than 1L
                                show(tvPriceLimitError)
                                tvPriceLimitError.text =
                                    context.getString(R.string.top_price_min_limit_error_msg, formatRupiahWithDefaults(100000L, false, 1))
                            } else if (removeDecimalPoint(etPriceLimitValue.text.toString()).toLong() > 1000000000) {
                                // if price is more than 1B.
                                show(tvPriceLimitError)
                                tvPriceLimitError.text =
                                    context.getString(R.string.top_price_max_limit_error_msg)
                            } else {
                                gone(tvPriceLimitError)
                            }

                            disable(btnSubmit)
                        }
                        // The watcher removes itself before the text is rewritten and re-adds
                        // itself after; otherwise rewriting would call onTextChanged again and
                        // recurse.
                        removeTextChangedListener(this)
                        val formattedString =
                            try {
                                // Dots are stripped before parsing, so "1.500" is read as 1500 and
                                // passed to formatRupiah. Text that still fails to parse, such as
                                // an empty field, gives null, and the cursor is then left where it
                                // is.
                                val numericValue =
                                    charSequence
                                        .toString()
                                        .replace(".", "")
                                        .toLong()
                                formatRupiah(numericValue, false)
                            } catch (e: NumberFormatException) {
                                null
                            }
                        // Set the formatted text
                        setText(formattedString)
                        // Set cursor position at the end
                        formattedString?.let {
                            setSelection(formattedString.length)
                        }
                        addTextChangedListener(this)
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                },
            )
        }

        etFlatValue.apply {
            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        // Empty flat text only disables submit and skips all reformatting, unlike
                        // the price watcher, which reformats in every case.
                        if (s.isNullOrEmpty()) {
                            disable(btnSubmit)
                        } else {
                            if (etPriceLimitValue.text.isNullOrEmpty().not()) {
                                if (isInvalidPriceInput(etPriceLimitValue, etFlatValue) || isNotNumeric(etFlatValue.text.toString())) {
                                    disable(btnSubmit)
                                } else {
                                    enable(btnSubmit)
                                }
                            } else {
                                disable(btnSubmit)
                            }
                            removeTextChangedListener(this)
                            var text = s.toString()
                            // decimalPart keeps the first match of a dot followed by one digit,
                            // defaulting to ".0", and every such match is removed from text.
                            var decimalPart = ".0"
                            if (text.contains(".")) {
                                // Define a regex pattern to match decimal part
                                val decimalPattern = Pattern.compile("\\.\\d")
                                val decimalMatcher = decimalPattern.matcher(text)
                                decimalPart = if (decimalMatcher.find()) decimalMatcher.group() else ".0"
                                // Remove the decimal part from the input text
                                text = decimalPattern.matcher(text).replaceAll("")
                                // Example: ".5" loses its only match, and the empty string that
                                // remains becomes "0", later "0.5".
                                text = text.ifEmpty { "0" }
                            }
                            // before counts the replaced characters, so a decimal is appended only
                            // on insertions. Example: typing 7 gives "7.0", and "99.5" gives
                            // "99.0" because 99 always gets ".0".
                            if (text.isNotBlank() && before <= 0) {
                                // If text has no dot, append the decimal part (".0" for 99)
                                if (!text.contains(".")) {
                                    text =
                                        if (text.toFloat() == 99f) {
                                            "$text.0"
                                        } else {
                                            "$text$decimalPart"
                                        }
                                }
                            }
                            // Set the formatted text
                            setText(text)
                            // Set cursor position at the end
                            setSelection(text.length)
                            addTextChangedListener(this)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                },
            )
        }

        if (isCommingFromChangeTermsFlow) {
            // Only in this flow is the top message replaced, viewInfo hidden and setText called
            // with the fields and checkbox. The watchers are attached above, so any text setText
            // writes passes through them, which updates submit state and formatting.
            val tvTopMessage = dialogView.findViewById<AppCompatTextView>(R.id.tvTopMessage)
            val viewInfo = dialogView.findViewById<ConstraintLayout>(R.id.viewInfo)
            tvTopMessage.text = context.getString(R.string.ubah_bayar_tempo)
            gone(viewInfo)
            setText.invoke(etPriceLimitValue, etFlatValue, checkbox)
        }

        // The submit listener receives onclick, both fields, the dialog and the checkbox; the
        // dialog is shown last, after every listener is in place.
        btnSubmit.setOnClickListener(
            DownloadClickListener(onclick, etPriceLimitValue, etFlatValue, dialog, checkbox),
        )

        dialog.show()
    }
}

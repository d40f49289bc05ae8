/*
 * Custom ConstraintLayout that draws one step of a payment timeline: a status icon, label, date,
 * info text, receipt link, dotted connector and arrow. On construction it inflates the timeline
 * item layout into itself, gathers its child views into a binding, then applies the XML attributes
 * for label, date, status, info text and the two visibility flags. setState groups the nine
 * statuses into four looks (pending, done, failed, not initiated) and recolours the icon, texts
 * and connector. The other public methods change title, info text and a formatted date afterwards,
 * and every method reaches its views through viewBinding.
 */
package com.seldeno.android.ui.customViews

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.tokoko.and.R
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.visible
import databinding.ItemPaymentHistoryDetailTimelineBinding
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import logging.Logger
import app.resources.ResourceIds

class PaymentStepView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Null only until init assigns it, so viewBinding's !! throws if read earlier; the setState
     * call inside init runs after that assignment and is therefore fine.
     */
    private var binding: ItemPaymentHistoryDetailTimelineBinding? = null
    private val viewBinding: ItemPaymentHistoryDetailTimelineBinding
        get() = binding!!

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false and the view is added just below, so the hierarchy is this view,
        // then the inflated root, then its children, with layout params taken from this parent.
        val rootView = inflater.inflate(R.layout.item_payment_history_detail_timeline, this, false)
        addView(rootView)

        // Looks up a direct child of the inflated layout, failing on the first missing one
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        val ivArrow: AppCompatImageView = requireChild(R.id.ivArrow)
        val ivStatusCircle: ImageView = requireChild(R.id.ivStatusCircle)
        val tvLabelStatus: TextView = requireChild(R.id.tvLabelStatus)
        val tvShowReceipt: TextView = requireChild(R.id.tvShowReceipt)
        val tvStatusAdditionalInfo: TextView = requireChild(R.id.tvStatusAdditionalInfo)
        val tvStatusDate: TextView = requireChild(R.id.tvStatusDate)
        val tvStatusInfo: TextView = requireChild(R.id.tvStatusInfo)
        val viewDottedLine: View = requireChild(R.id.viewDottedLine)
        // The cast requires the layout's root element to be a ConstraintLayout, otherwise
        // construction fails with ClassCastException.
        binding = ItemPaymentHistoryDetailTimelineBinding(
            rootView as ConstraintLayout,
            ivArrow,
            ivStatusCircle,
            tvLabelStatus,
            tvShowReceipt,
            tvStatusAdditionalInfo,
            tvStatusDate,
            tvStatusInfo,
            viewDottedLine
        )

        // Indices are positions in ResourceIds.paymentStepView: 0 info text, 1 receipt flag, 2
        // line/arrow flag, 3 status, 4 date, 5 label.
        context.theme.obtainStyledAttributes(attributeSet, ResourceIds.paymentStepView, 0, 0).apply {
            try {
                // The label is only overridden when the attribute is set; otherwise the layout's
                // own text stays.
                if (hasValue(5)) {
                    viewBinding.tvLabelStatus.text =
                        getText(5)
                }
                // Shown only when the attribute is present, and the raw attribute text is used as
                // is, without setDate's parsing and formatting.
                if (hasValue(4)) {
                    viewBinding.tvStatusDate.visible()
                    viewBinding.tvStatusDate.text =
                        getText(4)
                }
                // The integer must match a PaymentStepStatus id. Values outside 0..8 throw from the
                // constructor.
                if (hasValue(3)) {
                    // The literals repeat the enum ids; for example an attribute value of 2
                    // becomes Paid, which setState draws with the done icon and the
                    // order_completed colour.
                    val status: PaymentStepStatus =
                        when (getInt(3, 0)) {
                            0 -> {
                                PaymentStepStatus.Pending
                            }
                            1 -> {
                                PaymentStepStatus.Completed
                            }
                            2 -> {
                                PaymentStepStatus.Paid
                            }
                            3 -> {
                                PaymentStepStatus.Failed
                            }
                            4 -> {
                                PaymentStepStatus.Expired
                            }
                            5 -> {
                                PaymentStepStatus.Refunding
                            }
                            6 -> {
                                PaymentStepStatus.Refunding_failed
                            }
                            7 -> {
                                PaymentStepStatus.Refunded
                            }
                            8 -> {
                                PaymentStepStatus.Not_initiated
                            }
                            else -> {
                                throw IllegalAccessException("Unsupported Payment Status")
                            }
                        }
                    // Runs before the info text block, so the Not_initiated colour set on
                    // tvStatusInfo stays, while that block still decides its visibility.
                    setState(status)
                }
                // Unlike label and date, the info text is explicitly hidden when the attribute is
                // missing.
                if (hasValue(0)) {
                    viewBinding.tvStatusInfo.visible()
                    viewBinding.tvStatusInfo.text =
                        getText(0)
                } else {
                    viewBinding.tvStatusInfo.gone()
                }

                // Defaults to true, so omitting the flag shows both the dotted line and the arrow;
                // false hides them together.
                if (getBoolean(2, true)) {
                    viewBinding.viewDottedLine.visible()
                    viewBinding.ivArrow.visible()
                } else {
                    viewBinding.viewDottedLine.gone()
                    viewBinding.ivArrow.gone()
                }

                // Also defaults to true, so the receipt link shows unless the attribute says
                // otherwise.
                if (getBoolean(1, true)) {
                    viewBinding.tvShowReceipt.visible()
                } else {
                    viewBinding.tvShowReceipt.gone()
                }
            } finally {
                // In finally so the TypedArray is returned even when the status mapping throws.
                recycle()
            }
        }
    }

    /**
     * Makes the view visible before handing it out, so the caller only has to fill it.
     */
    fun getStatusInfoView(): TextView {
        viewBinding.tvStatusInfo.visible()
        return viewBinding.tvStatusInfo
    }

    /**
     * Writes to the same view as the info attribute, replacing its text and showing it even if
     * init had hidden it.
     */
    fun setAdditionalInfo(info: String) {
        viewBinding.tvStatusInfo.visible()
        viewBinding.tvStatusInfo.text = info
    }

    fun setDate(date: String) {
        // Made visible before parsing, so a failed parse leaves a visible but empty date.
        viewBinding.tvStatusDate.visible()
        // The input is a UTC timestamp, shown in the device time zone
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
        inputDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        // Month names come from the Indonesian locale and the clock is 24-hour, with a space
        // before the comma exactly as in the pattern.
        val outputDateFormat = SimpleDateFormat("dd MMM yyyy , HH:mm", Locale("id", "ID"))
        outputDateFormat.timeZone = TimeZone.getDefault()
        viewBinding.tvStatusDate.text = try {
            outputDateFormat.format(inputDateFormat.parse(date))
        } catch (e: ParseException) {
            Logger.log("ParseException in dateFormatter %s", e.message)
            ""
        }
    }

    /**
     * Adding a PaymentStepStatus value needs a branch here and in the attribute mapping in init.
     */
    fun setState(status: PaymentStepStatus) {
        when (status) {
            // Both in-progress states share the yellow pending look.
            PaymentStepStatus.Pending, PaymentStepStatus.Refunding -> {
                viewBinding.ivStatusCircle.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_check_circle_pending)
                )
                viewBinding.tvStatusDate.setTextColor(
                    ContextCompat.getColor(context, R.color.primaryYellow60)
                )
                viewBinding.tvLabelStatus.setTextColor(
                    ContextCompat.getColor(context, R.color.primaryYellow60)
                )
                // The dotted line is tinted through its background drawable, while the arrow below
                // is tinted through its image tint.
                viewBinding.viewDottedLine.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.primaryYellow60)
                )
                viewBinding.ivArrow.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.primaryYellow60)
                )
            }
            // All three successful outcomes share the done icon and the order_completed colour.
            PaymentStepStatus.Completed, PaymentStepStatus.Paid, PaymentStepStatus.Refunded -> {
                viewBinding.ivStatusCircle.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_check_done)
                )
                viewBinding.tvStatusDate.setTextColor(
                    ContextCompat.getColor(context, R.color.order_completed)
                )
                viewBinding.tvLabelStatus.setTextColor(
                    ContextCompat.getColor(context, R.color.order_completed)
                )
                viewBinding.viewDottedLine.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.order_completed)
                )
                viewBinding.ivArrow.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.order_completed)
                )
            }
            // All three failure outcomes share the failed icon and the order_cancelled colour.
            PaymentStepStatus.Failed, PaymentStepStatus.Expired, PaymentStepStatus.Refunding_failed -> {
                viewBinding.ivStatusCircle.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_check_circle_failed)
                )
                viewBinding.tvStatusDate.setTextColor(
                    ContextCompat.getColor(context, R.color.order_cancelled)
                )
                viewBinding.tvLabelStatus.setTextColor(
                    ContextCompat.getColor(context, R.color.order_cancelled)
                )
                viewBinding.viewDottedLine.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.order_cancelled)
                )
                viewBinding.ivArrow.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.order_cancelled)
                )
            }
            // This is the only branch that recolours tvStatusInfo, so a later switch to another
            // state keeps the textLight info colour. The connector uses grey200, not the textLight
            // used for the texts.
            PaymentStepStatus.Not_initiated -> {
                viewBinding.ivStatusCircle.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_check_circle_grey)
                )
                viewBinding.tvStatusDate.setTextColor(
                    ContextCompat.getColor(context, R.color.textLight)
                )
                viewBinding.tvLabelStatus.setTextColor(
                    ContextCompat.getColor(context, R.color.textLight)
                )
                viewBinding.tvStatusInfo.setTextColor(
                    ContextCompat.getColor(context, R.color.textLight)
                )
                viewBinding.viewDottedLine.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.grey200)
                )
                viewBinding.ivArrow.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.grey200)
                )
            }
        }
    }

    fun setTitle(title: String) {
        // Replaces any label set from the XML attribute; colours set by setState are kept.
        viewBinding.tvLabelStatus.text = title
    }
}

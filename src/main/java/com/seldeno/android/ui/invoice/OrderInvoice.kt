/*
 * Renders an order receipt as an Android view and turns that view back into printer lines. The
 * view inflates a fixed layout and keeps its child views in a binding. Callers set store and
 * order, then run bindInvoice through an InvoiceBuilder to fill the text views from the models.
 * textToPrint and its helper properties then read the displayed text back out of those same views
 * and arrange it into receipt lines, so binding must happen first or the lines carry the layout's
 * default text. Delivery type, discount amount and payment status decide which rows show on screen
 * and which print as separators.
 */
package com.seldeno.android.ui.invoice

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.viewbinding.ViewBindings
import com.tokoko.and.R
import com.seldeno.android.models.DeliveryTypes
import com.seldeno.android.models.OrderStatus
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.models.PaymentMethod
import com.seldeno.android.models.PaymentStatus
import com.seldeno.android.models.StoreModel
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.fromHtmlCompat
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import databinding.InvoiceBinding
import app.seller.totalPrice
import app.invoice3.PrintableView
import printing.PrintLine
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.printer.BluetoothPrintHelper as Helper

/**
 * A printable invoice view whose printed output is built only from what its child views currently
 * display, not from the models directly.
 */
@SuppressLint("SetTextI18n")
class OrderInvoice(context: Context, attrs: AttributeSet?) : PrintableView(context, attrs, 0) {

    /**
     * Nullable in type, but init always assigns it or throws, so every later binding?. call
     * reaches real views once construction succeeds.
     */
    private var binding: InvoiceBinding? = null
    /**
     * Input for bindInvoice; nothing is drawn from it until bindInvoice runs, and changing it
     * afterwards does not refresh the view.
     */
    var store: StoreModel? = null
    /**
     * Input for bindInvoice and also read live by deliveryInfo and discountInfo when printing, so
     * it should still be the bound order at print time.
     */
    var order: OrdersModel? = null

    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false and then added by hand, so the root gets layout params
        // from this view while staying a direct child.
        val view = inflater.inflate(R.layout.order_invoice_layout, this, false)
        addView(view)
        // The arguments are positional, so their order must match the InvoiceBinding constructor's
        // parameters exactly; each requireChild call throws with the resource name if the layout
        // lacks that id, failing construction.
        binding = InvoiceBinding(
            view as LinearLayout,
            requireChild(view, R.id.buyer_line),
            requireChild(view, R.id.group_self_pickup),
            requireChild(view, R.id.img_watermark),
            requireChild(view, R.id.line_delivery),
            requireChild(view, R.id.line_payment_method),
            requireChild(view, R.id.line_product),
            requireChild(view, R.id.product_container),
            requireChild(view, R.id.tv_buyer_address),
            requireChild(view, R.id.tv_buyer_name),
            requireChild(view, R.id.tv_buyer_phone),
            requireChild(view, R.id.tv_coupon_amount),
            requireChild(view, R.id.tv_coupon_code),
            requireChild(view, R.id.tv_coupon_label),
            requireChild(view, R.id.tv_deliver_cost),
            requireChild(view, R.id.tv_deliver_label),
            requireChild(view, R.id.tv_footer),
            requireChild(view, R.id.tv_order_number),
            requireChild(view, R.id.tv_order_number_label),
            requireChild(view, R.id.tv_order_status),
            requireChild(view, R.id.tv_paid_time),
            requireChild(view, R.id.tv_paid_time_label),
            requireChild(view, R.id.tv_payment_duration_label),
            requireChild(view, R.id.tv_payment_duration_value),
            requireChild(view, R.id.tv_payment_method_label),
            requireChild(view, R.id.tv_payment_method_value),
            requireChild(view, R.id.tv_product_label),
            requireChild(view, R.id.tv_product_subtotal),
            requireChild(view, R.id.tv_product_subtotal_label),
            requireChild(view, R.id.tv_subtotal_label),
            requireChild(view, R.id.tv_toko_name),
            requireChild(view, R.id.tv_toko_phone),
            requireChild(view, R.id.tv_toko_url),
            requireChild(view, R.id.tv_total_amount_label),
            requireChild(view, R.id.tv_total_amount_to_pay),
            requireChild(view, R.id.tv_total_price),
            requireChild(view, R.id.tv_total_price_label)
        )
    }

    /** Looks up a child of the inflated layout, failing when the layout lacks it. */
    private fun <T : View> requireChild(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(id))
            )

    /**
     * Assembles the receipt top to bottom: store header, order number, total and order time in two
     * columns, payment status, buyer block, product table header, product rows, subtotal, delivery
     * and discount rows, grand total, footer and store URL. Each call rebuilds the list from the
     * current view text, so the result follows the latest bindInvoice.
     */
    override val textToPrint: ArrayList<PrintLine> get() {
        val lines = arrayListOf<PrintLine>()
        lines.addAll(
            arrayListOf(
                Helper.ReceiptLines.center(binding?.tvTokoName?.text.toString()),
                Helper.ReceiptLines.center(binding?.tvTokoPhone?.text.toString()),
                Helper.ReceiptLines.separator(),
                Helper.ReceiptLines.text(binding?.tvOrderNumberLabel?.text.toString()),
                Helper.ReceiptLines.text(whiteSpace),
                Helper.ReceiptLines.subText(binding?.tvOrderNumber?.text.toString()),
                Helper.ReceiptLines.separator(),
                Helper.ReceiptLines.columnText(
                    binding?.tvTotalPriceLabel?.text.toString(),
                    binding?.tvPaidTimeLabel?.text.toString()
                ),
                Helper.ReceiptLines.columnText(
                    binding?.tvTotalPrice?.text.toString(),
                    binding?.tvPaidTime?.text.toString()
                ),
                Helper.ReceiptLines.separator(),
                Helper.ReceiptLines.subText(binding?.tvOrderStatus?.text.toString()),
                Helper.ReceiptLines.endInfoSeparator()
            )
        )
        // Buyer name, address and phone are printed even when the address view was hidden on
        // screen.
        lines.addAll(buyerInfo)
        lines.addAll(
            arrayListOf(
                Helper.ReceiptLines.columnText(
                    binding?.tvProductLabel?.text.toString(),
                    binding?.tvSubtotalLabel?.text.toString()
                ),
                Helper.ReceiptLines.separator()
            )
        )
        // One or more lines per product and add-on, in the order the product rows were added to
        // the container.
        lines.addAll(productInfo)

        // totalPriceInfo, deliveryInfo and discountInfo each add exactly one line, so the block
        // has a fixed height; missing delivery or discount becomes a separator.
        lines.add(Helper.ReceiptLines.endInfoSeparator())
        lines.add(totalPriceInfo)
        lines.add(deliveryInfo)
        lines.add(discountInfo)

        lines.add(Helper.ReceiptLines.endInfoSeparator())
        lines.add(totalPrice)
        lines.add(Helper.ReceiptLines.endInfoSeparator())
        lines.add(Helper.ReceiptLines.separator())

        // Footer text comes from the layout, since bindInvoice never sets tvFooter.
        lines.add(footerNote)
        lines.add(Helper.ReceiptLines.separator())

        lines.add(adsZone)

        return lines
    }

    /**
     * Prints the buyer rows in display order, with a separator between address and phone.
     */
    val buyerInfo: ArrayList<PrintLine>
        get() = arrayListOf(
            Helper.ReceiptLines.subText(binding?.tvBuyerName?.text.toString()),
            Helper.ReceiptLines.subText(binding?.tvBuyerAddress?.text.toString()),
            Helper.ReceiptLines.separator(),
            Helper.ReceiptLines.subText(binding?.tvBuyerPhone?.text.toString()),
            Helper.ReceiptLines.endInfoSeparator()
        )

    /**
     * Walks the inflated product rows inside productContainer and reads back each row's quantity,
     * name, price, note and add-on children. Rows must therefore have been created by bindInvoice
     * from the invoice_product_item layout, or the findViewById lookups come back without the
     * expected views.
     */
    val productInfo: ArrayList<PrintLine>
        get() {
            val itemLines = arrayListOf<PrintLine>()
            val productViews = binding?.productContainer?.children!!

            for (item in productViews) {
                val productName = item.findViewById<TextView>(R.id.tv_product_name).text
                val productQty = item.findViewById<TextView>(R.id.tv_product_qty).text
                val productPrice = item.findViewById<TextView>(R.id.tv_product_price).text
                val productNote = item.findViewById<TextView>(R.id.tv_product_note).text
                val addons = item.findViewById<LinearLayout>(R.id.addons_container)
                // The quantity is wrapped in parentheses ahead of the name, e.g. "(2) Iced Tea",
                // and this combined text is what gets wrapped.
                val name = "($productQty) $productName"

                // Names too long for one printer line continue on the following lines
                if (name.length + productPrice.length > printerMaxCharPerLine) {
                    // Each chunk is narrow enough to share a line with the price. For example,
                    // with a width of 32, a price of 8 characters and a separator of 1, the name
                    // is cut into 23-character pieces.
                    val twoColumnItems = name.chunked(
                        printerMaxCharPerLine - productPrice.length - charSeparatorLength
                    )
                    itemLines.add(
                        Helper.ReceiptLines.columnText(
                            twoColumnItems[0],
                            productPrice
                        )
                    )
                    // Empty range when the name fits in one chunk, so only the first line is
                    // added; otherwise each remaining chunk goes on its own line without a price.
                    for (i in 1..twoColumnItems.lastIndex) {
                        itemLines.add(Helper.ReceiptLines.subText(twoColumnItems[i]))
                    }
                } else {
                    itemLines.add(Helper.ReceiptLines.columnText(name, productPrice))
                }

                // Blank notes print nothing; otherwise only the text after the first "Catatan: "
                // marker in the displayed note is printed.
                if (!productNote.isBlank()) {
                    itemLines.add(
                        Helper.ReceiptLines.subText(
                            productNote.toString().split("Catatan: ")[1]
                        )
                    )
                }

                // Each add-on row is preceded by its own endInfoSeparator line, then wrapped with
                // the same rule as product names.
                addons.children.forEach { addon ->
                    itemLines.add(Helper.ReceiptLines.endInfoSeparator())
                    val addonName = addon.findViewById<TextView>(R.id.tv_addon_name).text
                    val addonPrice = addon.findViewById<TextView>(R.id.tv_addon_price).text
                    // The "(+) " prefix counts toward the line width, so it is part of what gets
                    // chunked.
                    val nameWithPrefix = "(+) $addonName"
                    if (nameWithPrefix.length + addonPrice.length > printerMaxCharPerLine) {
                        val twoColumnAddons = nameWithPrefix.chunked(
                            printerMaxCharPerLine - addonPrice.length - charSeparatorLength
                        )
                        itemLines.add(
                            Helper.ReceiptLines.columnText(
                                twoColumnAddons[0],
                                addonPrice
                            )
                        )
                        for (i in 1..twoColumnAddons.lastIndex) {
                            itemLines.add(Helper.ReceiptLines.subText(twoColumnAddons[i]))
                        }
                    } else {
                        itemLines.add(
                            Helper.ReceiptLines.columnText(
                                nameWithPrefix,
                                addonPrice
                            )
                        )
                    }
                }
            }

            return itemLines
        }

    /**
     * Product subtotal row, read from the values bindInvoice wrote into the subtotal views.
     */
    private val totalPriceInfo: PrintLine
        get() {
            return Helper.ReceiptLines.columnText(
                binding?.tvProductSubtotalLabel?.text.toString(),
                binding?.tvProductSubtotal?.text.toString(),
            )
        }

    val deliveryInfo: PrintLine
        get() {
            // Keeps only the text before the first "(", e.g. "Shipping (x)" becomes "Shipping ",
            // so any bracketed suffix is dropped from the printed label.
            val label = binding?.tvDeliverLabel?.text?.split("(")?.get(0)

            // Only delivery orders print a cost row; every other delivery type, or a null order,
            // prints a separator in its place.
            return if (order?.deliveryType == DeliveryTypes.DELIVERY.name) {
                Helper.ReceiptLines.columnText(label.toString(), binding?.tvDeliverCost?.text.toString())
            } else {
                Helper.ReceiptLines.separator()
            }
        }

    val discountInfo: PrintLine
        get() {
            // A null discount counts as zero, so only a positive amount prints the coupon row.
            val isShowDiscount = (order?.discountAmount ?: 0L) > 0L
            return if (isShowDiscount) {
                Helper.ReceiptLines.columnText(
                    binding?.tvCouponLabel?.text.toString(),
                    binding?.tvCouponAmount?.text.toString(),
                )
            } else {
                Helper.ReceiptLines.separator()
            }
        }

    /**
     * Grand total row after the discount, taken from tvTotalAmountToPay.
     */
    private val totalPrice: PrintLine
        get() {
            return Helper.ReceiptLines.columnText(
                binding?.tvTotalAmountLabel?.text.toString(),
                binding?.tvTotalAmountToPay?.text.toString(),
            )
        }

    private val footerNote: PrintLine
        get() = Helper.ReceiptLines.center(binding?.tvFooter?.text.toString())

    /**
     * Prints the store link that bindInvoice formatted into tvTokoUrl.
     */
    private val adsZone: PrintLine
        get() = Helper.ReceiptLines.center(binding?.tvTokoUrl?.text.toString())

    /**
     * Runs its callback during construction, so the callback receives a ready builder and can call
     * bindInvoice on orderInvoice or any other OrderInvoice.
     */
    inner class InvoiceBuilder(builder: (InvoiceBuilder) -> Unit) {

        /** The view this builder binds. */
        val orderInvoice: OrderInvoice get() = this@OrderInvoice

        // Fills the given invoice's views from its own store and order; if either is null, its
        // section keeps the layout defaults. Runs inside invoice.run, so the bare names below
        // refer to that invoice, not necessarily to the builder's outer view.
        fun bindInvoice(invoice: OrderInvoice) {
            invoice.run {

                /* store data */
                store?.run {
                    binding?.tvTokoName?.text = storeName
                    binding?.tvTokoPhone?.text = phone
                    // Falls back to storeLink whenever newStoreLink is null or blank.
                    binding?.tvTokoUrl?.text = context?.getString(
                        R.string.base_domain_placeholder,
                        newStoreLink.takeUnless { link -> link.isNullOrBlank() } ?: storeLink
                    )
                }


                /* order data */
                order?.run {
                    // Inside this block the local Long totalPrice shadows the totalPrice
                    // receipt-line property, and it stays 0 when itemList is null.
                    var totalPrice = 0L

                    user?.let {
                        binding?.tvBuyerName?.text = it.name
                        binding?.tvBuyerPhone?.text = it.phone
                    }
                    itemList?.let { items ->
                        // The item total is summed as Long
                        var itemsTotal = 0L
                        // Marks every option of every add-on as selected on the product model,
                        // changing the model itself, before asking totalPrice for the line total;
                        // an item without a product adds 0.
                        items.forEach { orderItem ->
                            itemsTotal += (orderItem.product?.let { product ->
                                product.availableAddOns?.forEach { addon ->
                                    addon.options?.forEach { addOn ->
                                        addOn.selected = true
                                    }
                                }
                                product.totalPrice(orderItem.orderCount, product)
                            } ?: 0L)
                        }
                        totalPrice = itemsTotal

                        binding?.tvProductSubtotal?.text = totalPrice.formatRupiah(true)

                        // Clears earlier rows so binding again does not duplicate products on
                        // screen or in productInfo.
                        binding?.productContainer?.removeAllViews()
                        items.forEach { orderItem ->
                            val itemView = View.inflate(context, R.layout.invoice_product_item, null)
                            itemView.findViewById<TextView>(R.id.tv_product_qty).text =
                                orderItem.orderCount.toString()
                            itemView.findViewById<TextView>(R.id.tv_product_unit).text =
                                orderItem.product?.unit
                            itemView.findViewById<TextView>(R.id.tv_product_name).text =
                                orderItem.product?.productName
                            itemView.findViewById<TextView>(R.id.tv_product_price).text =
                                orderItem.product?.let { dto ->
                                    val qty = orderItem.orderCount
                                    // Picks the last tier in list order whose minQuantity is at
                                    // most the ordered quantity. With tiers at 5 and 10, quantity
                                    // 7 matches only the 5 tier, while 12 matches both and takes
                                    // the 10 tier. Tiers with a null minQuantity are skipped.
                                    val tierPrice = dto.wholesalePrices?.prices?.lastOrNull {
                                        it.minQuantity != null && it.minQuantity!! <= qty
                                    }
                                    val price = if (tierPrice != null) {
                                        tierPrice.price?.toLong() ?: 0L
                                    } else {
                                        // A priceDiscounted of 0 means no discount applies, so the
                                        // regular price is used.
                                        if (dto.priceDiscounted != 0L) dto.priceDiscounted else dto.price
                                    }
                                    // The row shows the line amount, e.g. a tier price of 9,000
                                    // times 7 gives 63,000 before formatting.
                                    price.times(orderItem.orderCount)
                                }?.formatRupiah(true)

                            itemView.findViewById<TextView>(R.id.tv_product_note).run {
                                // Visibility and text follow the same blank test, so a hidden note
                                // is also empty and productInfo skips it.
                                visibility = if (orderItem.note.isNullOrBlank()) {
                                    View.GONE
                                } else {
                                    View.VISIBLE
                                }
                                text = if (orderItem.note.isNullOrBlank()) {
                                    ""
                                } else {
                                    itemView.context.getString(
                                        R.string.note_placeholder,
                                        orderItem.note
                                    )
                                }
                            }
                            val addonContainer =
                                itemView.findViewById<LinearLayout>(R.id.addons_container)
                            // Adds one row per available add-on, listing the add-on name and then
                            // its option names, all concatenated into one string.
                            orderItem.product?.let {
                                it.availableAddOns?.forEach { addon ->
                                    val qty = orderItem.orderCount
                                    var addonNames = ""
                                    var addonPrices = ""
                                    addonNames += ""
                                    addonNames += "${addon.name} "
                                    addonNames += ""
                                    if (!addon.options.isNullOrEmpty()) {
                                        var addonsSum = 0L
                                        // Sums option price times the item quantity, e.g. options
                                        // at 2,000 and 3,000 with quantity 2 give 10,000. Options
                                        // without a price add nothing.
                                        addon.options?.forEachIndexed { idx, addOn ->
                                            addonNames += if (idx == 0) {
                                                "${addOn.name}"
                                            } else {
                                                "".plus("${addOn.name}")
                                            }
                                            addOn.price?.let { optionPrice ->
                                                addonsSum += optionPrice.toLong() * qty
                                            }
                                        }
                                        // A zero sum shows the literal GRATIS label; otherwise the
                                        // amount is prefixed with "+". With no options at all, the
                                        // price text stays empty.
                                        addonPrices = if (addonsSum == 0L) {
                                            "GRATIS"
                                        } else {
                                            "+".plus(addonsSum.formatRupiah(false))
                                        }
                                    }
                                    // Both lookups below read keys defined here, and the text is
                                    // parsed as HTML via fromHtmlCompat.
                                    val bindKeys = mapOf(
                                        "text_add_ons_manes" to addonNames,
                                        "text_add_ons_prices" to addonPrices
                                    )
                                    val itemDynamicView =
                                        View.inflate(addonContainer.context, R.layout.invoice_addon_item, null)
                                    itemDynamicView.findViewById<TextView>(R.id.tv_addon_name).apply {
                                        text = bindKeys["text_add_ons_manes"]!!.fromHtmlCompat()
                                    }
                                    itemDynamicView.findViewById<TextView>(R.id.tv_addon_price).apply {
                                        text = bindKeys["text_add_ons_prices"]!!.fromHtmlCompat()
                                    }
                                    addonContainer.addView(itemDynamicView)
                                }
                            }

                            binding?.productContainer?.addView(itemView)
                        }
                    }
                    binding?.tvBuyerAddress?.run {
                        // Only the city is shown, followed by ", ", e.g. "Bandung" becomes
                        // "Bandung, ". With no city the text is empty and the next check hides the
                        // view.
                        text = StringBuilder().apply {
                            if (addrCity.isNullOrBlank().not()) {
                                append("${addrCity}, ")
                            }
                        }.toString()
                    }
                    if (binding?.tvBuyerAddress?.text.isNullOrBlank()) {
                        binding?.tvBuyerAddress?.gone()
                    }

                    // Shows only the part before the first "-", upper-cased, e.g. "ab12-cd34"
                    // becomes "AB12".
                    orderId?.let {
                        binding?.tvOrderNumber?.text =
                            String.format("%s", it.split("-")[0].uppercase(Locale.getDefault()))
                    }
                    // This header total is items plus delivery, without the discount; the
                    // discounted amount goes to tvTotalAmountToPay below.
                    binding?.tvTotalPrice?.text = totalPrice.plus(deliveryCost ?: 0L).formatRupiah(true)
                    binding?.tvPaidTime?.run {
                        // order_time is read as epoch milliseconds and shown in the device's
                        // default time zone with English month names, e.g. "05 Mar 14:30".
                        val date = Date(order_time)
                        DateUtils.isToday(order_time)
                        val formatter = SimpleDateFormat("dd MMM HH:mm", Locale.ENGLISH)
                        val stringDate = formatter.format(date)
                        text = stringDate
                    }

                    val couponDiscountAmount = discountAmount ?: 0L
                    // Items plus delivery minus coupon, e.g. 50,000 + 10,000 − 5,000 = 55,000;
                    // null delivery or discount counts as 0.
                    val total = totalPrice.plus(deliveryCost ?: 0L).minus(couponDiscountAmount)
                    binding?.tvTotalAmountToPay?.text = total.formatRupiah(true)

                    // Canceled orders and statuses outside the unpaid and paid-like groups give
                    // null, which hides the status text and watermark. Otherwise the map carries a
                    // color int and a message string for the status label.
                    val map: Map<String, Any?>? =
                        if (order_status != OrderStatus.CANCELED.name) {
                            when {
                                paymentStatus == PaymentStatus.UNPAID.name -> {
                                    mapOf(
                                        "text_color" to ContextCompat.getColor(context, R.color.complaint_raised),
                                        "text_message" to context.getString(R.string.unpaid_label)
                                    )
                                }

                                paymentStatus == PaymentStatus.PAID.name ||
                                        paymentStatus == PaymentStatus.READY_TO_DISBURSE.name ||
                                        paymentStatus == PaymentStatus.DISBURSED.name -> {
                                    mapOf(
                                        "text_color" to ContextCompat.getColor(context, R.color.colorPrimary),
                                        "text_message" to context.getString(R.string.paid_label)
                                    )
                                }

                                else -> {
                                    null
                                }
                            }
                        } else {
                            null
                        }
                    var isPaid = false
                    // True only for PAID, READY_TO_DISBURSE and DISBURSED, the same group that
                    // gets the paid message above.
                    isPaid = when {
                        paymentStatus == PaymentStatus.PAID.name -> true
                        paymentStatus == PaymentStatus.READY_TO_DISBURSE.name -> true
                        paymentStatus == PaymentStatus.DISBURSED.name -> true
                        else -> false
                    }

                    if (map != null) {
                        binding?.tvOrderStatus?.text = map["text_message"] as String
                        binding?.tvOrderStatus?.setTextColor(map["text_color"] as Int)
                        binding?.imgWatermark?.run {
                            // The watermark shows only for paid-like statuses, so an unpaid order
                            // shows its status text without it.
                            visibility = if (isPaid) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        }
                    } else {
                        binding?.tvOrderStatus?.gone()
                        binding?.imgWatermark?.gone()
                    }

                    // Shown for every bound order, whatever its delivery type.
                    binding?.groupSelfPickup?.visibility = View.VISIBLE

                    // Only delivery orders get the cost label and amount; other types keep the
                    // layout's text, though deliveryInfo prints a separator for them anyway.
                    if (deliveryType == DeliveryTypes.DELIVERY.name) {
                        binding?.tvDeliverLabel?.text = context.getString(R.string.ongkos_kirim_invoice)
                        binding?.tvDeliverCost?.text = deliveryCost?.formatRupiah(true)
                    }

                    if (couponDiscountAmount > 0L) {
                        binding?.tvCouponLabel?.show()
                        binding?.tvCouponAmount?.show()
                        // The coupon code view keeps its previous text when the name is blank.
                        if (!couponName.isNullOrBlank()) {
                            binding?.tvCouponCode?.text = "(${couponName})"
                        }

                        // Reaching this branch means couponDiscountAmount is positive, which only
                        // happens when discountAmount is non-null.
                        binding?.tvCouponAmount?.text = "-".plus(discountAmount!!.formatRupiah(true))
                    } else {
                        binding?.tvCouponLabel?.gone()
                        binding?.tvCouponAmount?.gone()
                    }

                    // Unknown or null payment methods show an empty value.
                    binding?.tvPaymentMethodValue?.text = when (paymentMethod) {
                        PaymentMethod.COD.name -> context.getString(R.string.tokoko_cash)
                        PaymentMethod.PAYMENT.name -> context.getString(R.string.tokoko_digital_payment)
                        PaymentMethod.BNPL.name -> context.getString(R.string.pay_later)
                        else -> ""
                    }

                    // Duration views are shown only with BNPL details; without them their
                    // visibility stays as the layout sets it.
                    if (bnplDetails != null) {
                        binding?.tvPaymentDurationLabel?.show()
                        binding?.tvPaymentDurationValue?.show()
                        binding?.tvPaymentDurationValue?.text = context.getString(
                            R.string.bnpl_tenor,
                            bnplDetails?.product?.tenureInWeeks
                        )
                    }
                }

            }
        }

        // The callback runs before the constructor returns, so any binding it performs is done by
        // the time createBuilder hands back the builder.
        init {
            builder(this)
        }

    }

    /**
     * Returns the builder only after builder has run, with the builder bound to this invoice view.
     */
    fun createBuilder(builder: (InvoiceBuilder) -> Unit): InvoiceBuilder {
        return InvoiceBuilder(builder)
    }

}

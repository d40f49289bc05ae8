/*
 * Turns an order's status, delivery type, payment method, rateId and BNPL details into what the
 * order screens show. That covers the dialog and next status for the main action, the button texts
 * and whether the action area appears, and the cancel dialog. It also covers delivery and status
 * icons and labels, elapsed-time text, due-date colors and states, payment badges, add-on HTML and
 * a due-date reminder message. The object holds no state, and every function reads only its
 * arguments, with isBnplOrder and formatTime reused by the others. The action, button and cancel
 * functions branch on the same fields in overlapping orders, so a new status or delivery type
 * needs matching branches in each of them.
 */
package app.orders

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.tokoko.and.R
import com.seldeno.android.models.AddOn
import com.seldeno.android.models.ComplaintStatus
import com.seldeno.android.models.DeliveryTypes
import com.seldeno.android.models.OrderStatus
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.models.PaymentMethod
import com.seldeno.android.models.PaymentStatus
import com.seldeno.android.utils.formatDuration
import com.seldeno.android.utils.formatRupiahWithDefaults

object OrderActions {
    data class OrderActionDialogData(
        @JvmField val title: String = "",
        @JvmField val message: String = "",
        @JvmField val positiveButtonText: String = "",
        @JvmField val negativeButtonText: String = "",
        @JvmField val nextStatus: OrderStatus,
        @JvmField val eventName: String? = null,
        @JvmField val positiveButtonEvent: String? = null,
        @JvmField val negativeButtonEvent: String? = null,
        @JvmField val executeWithoutDialog: Boolean = false,
        @JvmField val bnplSupplierRecommendationEvent: Boolean = false
    )

    /**
     * Result of getActionButtons. Both texts default to empty, so OrderActionButtons(false)
     * carries nothing beyond the hidden flag, and an empty negativeButtonText marks a
     * single-button layout.
     */
    data class OrderActionButtons(
        val shouldShowCTA: Boolean,
        val positiveButtonText: String = "",
        val negativeButtonText: String = ""
    )

    /**
     * Both conditions are required: an order whose payment method is BNPL but whose bnplDetails is
     * null is treated as non-BNPL by every function below that calls this.
     */
    fun isBnplOrder(model: OrdersModel): Boolean {
        return model.paymentMethod == PaymentMethod.BNPL.name && model.bnplDetails != null
    }

    /**
     * Chooses the confirmation for the main action by testing order_status first, then BNPL, POS,
     * delivery type, payment method and rateId. It returns null when the current state has no
     * forward action. Statuses are compared with enum names as strings, so an unknown or null
     * status reaches the final else and yields null.
     */
    fun getActionDialogData(model: OrdersModel): OrderActionDialogData? {
        return when {
            // For PENDING, ACCEPTED and IN_DELIVERY, only DELIVERY with rateId -1 produces an
            // action, moving straight to DELIVERED with executeWithoutDialog set.
            // getDeliveryIconRes draws that rateId with the self-delivery icon and
            // getDeliveryLabel labels it as the seller's courier.
            model.order_status == OrderStatus.PENDING.name || model.order_status == OrderStatus.ACCEPTED.name || model.order_status == OrderStatus.IN_DELIVERY.name -> {
                    if (model.deliveryType == DeliveryTypes.DELIVERY.name && model.rateId == -1) {
                        OrderActionDialogData(
                            title = "Apakah pesanan sudah siap diambil pelanggan?",
                            message = "Pastikan dulu detail pesanan sesuai.",
                            positiveButtonText = "Ya, Sudah",
                            negativeButtonText = "Nanti Dulu",
                            nextStatus = OrderStatus.DELIVERED,
                            eventName = "order_status_tap_sent",
                            positiveButtonEvent = "sent_order_confirmation_ok",
                            negativeButtonEvent = "sent_order_confirmation_cancel",
                            executeWithoutDialog = true
                        )
                    } else null
            }
            // Branch order decides the result here: the BNPL test runs before the POS test, and
            // POS runs before the pick-up test. A BNPL order placed through POS therefore gets a
            // BNPL dialog. Example: a non-BNPL, non-POS IN_PROCESS order with PICK_UP and TOP
            // moves to READY_TO_PICKUP with no texts and executeWithoutDialog true.
            model.order_status == OrderStatus.IN_PROCESS.name -> {
                    if (isBnplOrder(model)) {
                        // Both BNPL outcomes move directly to COMPLETED and set
                        // bnplSupplierRecommendationEvent. This variant leaves negativeButtonText
                        // empty, so only one button has text. A null rateId is not equal to -1 and
                        // lands here too.
                        if (model.rateId != -1) {
                            OrderActionDialogData(
                                title = "Perhatian!",
                                message = "Pastikan pelanggan yang menerima pesanan ini sama dengan pelanggan yang melakukan pemesanan.",
                                positiveButtonText = "Oke, Berikan Pesanan",
                                negativeButtonText = "",
                                nextStatus = OrderStatus.COMPLETED,
                                eventName = "order_status_tap_ready_pickup",
                                positiveButtonEvent = "sent_order_confirmation_ok",
                                negativeButtonEvent = "sent_order_confirmation_cancel",
                                bnplSupplierRecommendationEvent = true
                            )
                        } else {
                            OrderActionDialogData(
                                title = "Pesanan sudah diantar?",
                                message = "Pastikan pesanan sudah diantar sebelum menyelesaikan.",
                                positiveButtonText = "Selesaikan",
                                negativeButtonText = "Nanti Dulu",
                                nextStatus = OrderStatus.COMPLETED,
                                eventName = "order_status_tap_sent",
                                positiveButtonEvent = "sent_order_confirmation_ok",
                                negativeButtonEvent = "sent_order_confirmation_cancel",
                                bnplSupplierRecommendationEvent = true
                            )
                        }
                    } else if (model.orderTransactionType?.contains("POS") == true) {
                        OrderActionDialogData(
                            title = "Apakah pesanan sudah terkirim?",
                            message = "Pastikan dulu detail pesanan beserta catatan sudah sesuai.",
                            positiveButtonText = "Ya, Sudah",
                            negativeButtonText = "Nanti Dulu",
                            nextStatus = OrderStatus.DELIVERED,
                            eventName = "order_status_tap_completed",
                            positiveButtonEvent = "complete_order_confirmation_ok",
                            negativeButtonEvent = "complete_order_confirmation_cancel",
                            executeWithoutDialog = true
                        )
                    } else if (model.deliveryType == DeliveryTypes.PICK_UP.name) {
                        // TOP pick-ups skip confirmation: the texts stay at their empty defaults
                        // and both button event names are empty strings.
                        if (model.paymentMethod == PaymentMethod.TOP.name) {
                            OrderActionDialogData(
                                nextStatus = OrderStatus.READY_TO_PICKUP,
                                eventName = "order_status_tap_ready_pickup",
                                positiveButtonEvent = "",
                                negativeButtonEvent = "",
                                executeWithoutDialog = true
                            )
                        } else {
                            OrderActionDialogData(
                                title = "Pesanan sudah siap?",
                                message = "Pastikan detail pesanan sudah sesuai sebelum diberikan ke pelanggan, ya.",
                                positiveButtonText = "Ya, Sudah",
                                negativeButtonText = "Nanti Dulu",
                                nextStatus = OrderStatus.READY_TO_PICKUP,
                                eventName = "order_status_tap_ready_pickup",
                                positiveButtonEvent = "sent_order_confirmation_ok",
                                negativeButtonEvent = "sent_order_confirmation_cancel"
                            )
                        }
                    } else {
                        // Non-BNPL, non-POS, non-pick-up path. rateId -1 moves to IN_DELIVERY,
                        // after which the first branch of this when moves it on to DELIVERED.
                        // Otherwise DIGITAL goes straight to DELIVERED, and every other type,
                        // including a null or unknown one, becomes READY_TO_PICKUP with the
                        // courier-pickup question.
                        if (model.rateId == -1) {
                            OrderActionDialogData(
                                title = "Apakah pesanan sudah siap diambil pelanggan?",
                                message = "Pastikan dulu detail pesanan sesuai.",
                                positiveButtonText = "Ya, Sudah",
                                negativeButtonText = "Nanti Dulu",
                                nextStatus = OrderStatus.IN_DELIVERY,
                                eventName = "order_status_tap_sent",
                                positiveButtonEvent = "sent_order_confirmation_ok",
                                negativeButtonEvent = "sent_order_confirmation_cancel"
                            )
                        } else {
                            if (model.deliveryType == DeliveryTypes.DIGITAL.name) {
                                OrderActionDialogData(
                                    title = "Apakah pesanan sudah terkirim?",
                                    message = "Pastikan dulu detail pesanan beserta catatan sudah sesuai.",
                                    positiveButtonText = "Ya, Sudah",
                                    negativeButtonText = "Nanti Dulu",
                                    nextStatus = OrderStatus.DELIVERED,
                                    eventName = "order_status_tap_completed",
                                    positiveButtonEvent = "complete_order_confirmation_ok",
                                    negativeButtonEvent = "complete_order_confirmation_cancel"
                                )
                            } else {
                                OrderActionDialogData(
                                    title = "Pesanan udah siap dijemput kurir?",
                                    message = "Pastikan dulu detail pesanan dan alamat pengiriman benar, ya.",
                                    positiveButtonText = "Ya, Siap Dikirim",
                                    negativeButtonText = "Nanti Dulu",
                                    nextStatus = OrderStatus.READY_TO_PICKUP,
                                    eventName = "order_status_tap_sent",
                                    positiveButtonEvent = "sent_order_confirmation_ok",
                                    negativeButtonEvent = "sent_order_confirmation_cancel"
                                )
                            }
                        }
                    }
            }
            // BNPL orders confirm customer pickup into DELIVERED. Non-BNPL orders need PICK_UP and
            // a method other than PAYMENT, so PAYMENT pick-ups and all delivery or digital orders
            // get null here.
            model.order_status == OrderStatus.READY_TO_PICKUP.name -> {
                    if (isBnplOrder(model)) {
                        OrderActionDialogData(
                            title = "Pesanan sudah diambil pelanggan?",
                            message = "Pastikan pelangganmu sudah menerima pesanan yang diambil sendiri.",
                            positiveButtonText = "Ya, Sudah",
                            negativeButtonText = "Belum",
                            nextStatus = OrderStatus.DELIVERED,
                            eventName = "order_status_tap_sent",
                            positiveButtonEvent = "sent_order_confirmation_ok",
                            negativeButtonEvent = "sent_order_confirmation_cancel"
                        )
                    } else if (model.deliveryType == DeliveryTypes.PICK_UP.name && model.paymentMethod != PaymentMethod.PAYMENT.name) {
                        // TOP pick-ups move to DELIVERED without texts. The DELIVERED branch below
                        // then asks for the TOP payment before COMPLETED.
                        if (model.paymentMethod == PaymentMethod.TOP.name) {
                            OrderActionDialogData(
                                nextStatus = OrderStatus.DELIVERED,
                                eventName = "order_status_tap_sent",
                                positiveButtonEvent = "",
                                negativeButtonEvent = "",
                                executeWithoutDialog = true
                            )
                        } else {
                            // Cash confirmation that completes the order in one step.
                            // executeWithoutDialog is computed from the payment status: "PAID"
                            // gives true and skips the question, while "UNPAID" or null gives
                            // false and shows it.
                            OrderActionDialogData(
                                title = "Apakah pesanan sudah dibayar pelanggan?",
                                message = "Pelanggan milih pembayaran secara tunai, pastikan pelanggan sudah bayar sebelum pesanan diberikan.",
                                positiveButtonText = "Ya, Sudah",
                                negativeButtonText = "Belum",
                                nextStatus = OrderStatus.COMPLETED,
                                eventName = "order_status_tap_sent",
                                positiveButtonEvent = "sent_order_confirmation_ok",
                                negativeButtonEvent = "sent_order_confirmation_cancel",
                                executeWithoutDialog = model.paymentStatus == PaymentStatus.PAID.name
                            )
                        }
                    } else null
            }
            // Seller-delivered orders (DELIVERY, rateId -1) complete with executeWithoutDialog
            // set. TOP pick-ups ask whether the customer has paid before COMPLETED. Every other
            // DELIVERED order, including BNPL, returns null.
            model.order_status == OrderStatus.DELIVERED.name -> {
                    if (model.deliveryType == DeliveryTypes.DELIVERY.name && model.rateId == -1) {
                        OrderActionDialogData(
                            nextStatus = OrderStatus.COMPLETED,
                            eventName = "order_status_tap_sent",
                            positiveButtonEvent = "sent_order_confirmation_ok",
                            negativeButtonEvent = "sent_order_confirmation_cancel",
                            executeWithoutDialog = true
                        )
                    } else if (model.deliveryType == DeliveryTypes.PICK_UP.name && model.paymentMethod == PaymentMethod.TOP.name) {
                        OrderActionDialogData(
                            title = "Apakah pesanan sudah dibayar pelanggan?",
                            message = "Pelanggan pilih pembayaran secara tunai, pastikan pelanggan sudah bayar sebelum pesanan diberikan.",
                            positiveButtonText = "Ya, Sudah",
                            negativeButtonText = "Belum",
                            nextStatus = OrderStatus.COMPLETED,
                            eventName = "active_order_tap_payment_received",
                            positiveButtonEvent = "active_order_payment_received_confirmed",
                            negativeButtonEvent = "active_order_payment_received_confirmed",
                        )
                    } else null
            }
            else -> null
        }
    }

    /**
     * Check order matters: an existing complaint hides the action area even when pickup has
     * expired. An expired pickup shows its two buttons whatever the status is. Only after both
     * checks does order_status decide.
     */
    fun getActionButtons(model: OrdersModel): OrderActionButtons {
        if (model.complain != null) return OrderActionButtons(false)
        if (model.isPickupExpired) {
            return OrderActionButtons(true, "Ubah Nomor Resi", "Batal")
        }
        return when (model.order_status) {
            // Orders still waiting for payment always show these two texts, with no look at
            // delivery or payment method.
            OrderStatus.PENDING.name, OrderStatus.ACCEPTED.name -> OrderActionButtons(true, "Ingatkan", "Batal")
            OrderStatus.IN_PROCESS.name -> {
                // BNPL orders in process get the same pair of texts for every delivery type and
                // rateId.
                if (isBnplOrder(model)) {
                    when (model.deliveryType) {
                        DeliveryTypes.DELIVERY.name -> {
                            if (model.rateId == -1) {
                                OrderActionButtons(true, "Terima & Kirim", "Batal")
                            } else {
                                OrderActionButtons(true, "Terima & Kirim", "Batal")
                            }
                        }
                        else -> OrderActionButtons(true, "Terima & Kirim", "Batal")
                    }
                } else {
                    // For pick-ups, the POS test runs before the payment-method test. For other
                    // types, POS gets its own text, and then rateId chooses between the
                    // courier-call and send texts. Here a null rateId joins -1 on the send text,
                    // whereas in getActionDialogData a null rateId behaves as not -1.
                    if (model.deliveryType == DeliveryTypes.PICK_UP.name) {
                        if (model.orderTransactionType?.contains("POS") == true) {
                            OrderActionButtons(true, "Pesanan Diambil", "Batal")
                        } else {
                            if (model.paymentMethod == PaymentMethod.PAYMENT.name) {
                                OrderActionButtons(true, "Berikan Pesanan", "Batal")
                            } else {
                                OrderActionButtons(true, "Pesanan Siap", "Batal")
                            }
                        }
                    } else {
                        if (model.orderTransactionType?.contains("POS") == true) {
                            OrderActionButtons(true, "Berikan Pesanan", "Batal")
                        } else {
                            if (model.rateId != -1 && model.rateId != null) {
                                OrderActionButtons(true, "Panggil Kurir", "Batal")
                            } else {
                                OrderActionButtons(true, "Kirim Pesanan", "Batal")
                            }

                        }
                    }
                }
            }
            // While in delivery, only DELIVERY with rateId -1 shows a button, with the text
            // depending on BNPL. Courier and other delivery types hide the action area.
            OrderStatus.IN_DELIVERY.name -> {
                when (model.deliveryType) {
                    DeliveryTypes.DELIVERY.name -> {
                        if (model.rateId == -1) {
                            if (isBnplOrder(model)) {
                                OrderActionButtons(true, "Pesanan Sampai", "Batal")
                            } else {
                                OrderActionButtons(true, "Pesanan Diambil", "Batal")
                            }
                        } else {
                            OrderActionButtons(false)
                        }
                    }
                    else -> OrderActionButtons(false)
                }

            }
            // BNPL orders always show the pickup button. Non-BNPL orders show it only for PICK_UP
            // with a method other than PAYMENT, which matches the cases where getActionDialogData
            // returns a dialog for READY_TO_PICKUP.
            OrderStatus.READY_TO_PICKUP.name -> {
                if (isBnplOrder(model)) {
                    OrderActionButtons(true, "Pesanan Diambil", "Batal")
                } else {
                    if (model.deliveryType == DeliveryTypes.PICK_UP.name) {
                        if (model.paymentMethod == PaymentMethod.PAYMENT.name) {
                            OrderActionButtons(false, "Pesanan Diambil", "Batal")
                        } else {
                            OrderActionButtons(true, "Pesanan Diambil", "Batal")
                        }
                    } else {
                        OrderActionButtons(false)
                    }
                }
            }
            // Test order: BNPL first, then the PAYMENT method, then seller delivery, then TOP,
            // else hidden. Single-action variants pass an empty negative text. Example: a non-BNPL
            // DELIVERED pick-up paid by TOP shows "Pesanan Dibayar", which pairs with the payment
            // question from getActionDialogData.
            OrderStatus.DELIVERED.name -> {
                if (isBnplOrder(model)) {
                    when (model.deliveryType) {
                        DeliveryTypes.DELIVERY.name -> {
                            if (model.rateId == -1) {
                                OrderActionButtons(true, "Ingatkan untuk Konfirmasi", "")
                            } else {
                                OrderActionButtons(true, "Ingatkan Konfirmasi", "Batal")
                            }
                        }
                        else -> OrderActionButtons(true, "Ingatkan Konfirmasi", "Batal")
                    }
                } else if (model.paymentMethod == PaymentMethod.PAYMENT.name) {
                    OrderActionButtons(true, "Ingatkan Untuk Konfirmasi", "")
                } else {
                    if (model.deliveryType == DeliveryTypes.DELIVERY.name && model.rateId == -1) {
                        OrderActionButtons(true, "Pesanan Selesai", "")
                    } else {
                        if (model.paymentMethod == PaymentMethod.TOP.name) {
                            OrderActionButtons(true, "Pesanan Dibayar", "")
                        } else {
                            OrderActionButtons(false)
                        }
                    }
                }
            }
            else -> OrderActionButtons(false)
        }
    }

    /**
     * Each cancel dialog puts "Tidak" on the positive button and "Batalkan" on the negative one,
     * with nextStatus CANCELED. The first messages embed <b> tags, so they need HTML-aware
     * rendering to show bold. No event names are set, so they stay null.
     */
    fun getCancelDialogData(model: OrdersModel): OrderActionDialogData? {
        return when {
            model.order_status == OrderStatus.PENDING.name || model.order_status == OrderStatus.ACCEPTED.name -> {
                OrderActionDialogData(
                    title = "Batalkan pesanan?",
                    message = "Dengan tekan <b>Batalkan</b> maka pesanan ini tidak akan dilanjutkan.",
                    positiveButtonText = "Tidak",
                    negativeButtonText = "Batalkan",
                    nextStatus = OrderStatus.CANCELED
                )
            }
            model.order_status == OrderStatus.IN_PROCESS.name -> {
                OrderActionDialogData(
                    title = "Batalkan pesanan?",
                    message = "Dengan tekan <b>Batalkan</b> maka pesanan ini tidak akan dilanjutkan.",
                    positiveButtonText = "Tidak",
                    negativeButtonText = "Batalkan",
                    nextStatus = OrderStatus.CANCELED
                )
            }
            // In delivery, cancellation is offered only for the seller's own delivery (rateId -1).
            // Courier and digital deliveries get null.
            model.order_status == OrderStatus.IN_DELIVERY.name -> {
                if (model.deliveryType == DeliveryTypes.DELIVERY.name && model.rateId == -1) {
                    OrderActionDialogData(
                        title = "Batalkan pesanan?",
                        message = "Dengan tekan <b>Batalkan</b> maka pesanan ini tidak akan dilanjutkan.",
                        positiveButtonText = "Tidak",
                        negativeButtonText = "Batalkan",
                        nextStatus = OrderStatus.CANCELED
                    )
                } else null
            }
            model.order_status == OrderStatus.READY_TO_PICKUP.name -> {
                OrderActionDialogData(
                    title = "Batalkan pesanan?",
                    message = "Apa kamu yakin membatalkan pesanan pelanggan?",
                    positiveButtonText = "Tidak",
                    negativeButtonText = "Batalkan",
                    nextStatus = OrderStatus.CANCELED
                )
            }
            // Status and BNPL are tested in a single condition, so a non-BNPL DELIVERED order
            // skips this branch and reaches else, returning null.
            model.order_status == OrderStatus.DELIVERED.name && isBnplOrder(model) -> {
                OrderActionDialogData(
                    title = "Batalkan pesanan?",
                    message = "Apa kamu yakin membatalkan pesanan pelanggan?",
                    positiveButtonText = "Tidak",
                    negativeButtonText = "Batalkan",
                    nextStatus = OrderStatus.CANCELED
                )
            }
            else -> null
        }
    }

    /**
     * DELIVERY splits on rateId: -1 gives the self-delivery icon, and anything else, null
     * included, gives the courier icon. Any other or null type returns 0, which is not a valid
     * Android resource id, so a caller has to handle it before use.
     */
    fun getDeliveryIconRes(model: OrdersModel): Int {
        return when (model.deliveryType) {
            DeliveryTypes.PICK_UP.name -> R.drawable.ic_delivery_pickup
            DeliveryTypes.DELIVERY.name -> {
                if (model.rateId == -1) R.drawable.ic_delivery_self else R.drawable.ic_delivery_courier
            }
            DeliveryTypes.DIGITAL.name -> R.drawable.ic_delivery_digital
            else -> 0
        }
    }

    /**
     * A BNPL delivery with rateId -1 is still labelled "Kirim Ke Lokasi". Only a non-BNPL order
     * gets the seller-courier label. An unknown or null type gives an empty string.
     */
    fun getDeliveryLabel(model: OrdersModel): String {
        return when (model.deliveryType) {
            DeliveryTypes.PICK_UP.name -> "Ambil Sendiri"
            DeliveryTypes.DELIVERY.name -> {
                if (model.rateId == -1 && !isBnplOrder(model)) "Kurir Penjual" else "Kirim Ke Lokasi"
            }
            DeliveryTypes.DIGITAL.name -> "Kirim Digital"
            else -> ""
        }
    }

    /**
     * Null, zero and negative values all give an empty string, so formatDuration only ever
     * receives a positive value.
     */
    fun formatTime(time: Long?): String {
        return if (time != null && time > 0L) time.formatDuration() else ""
    }

    /**
     * Elapsed time shows for ACCEPTED and IN_PROCESS, for READY_TO_PICKUP only when BNPL, and for
     * DELIVERED unless a complaint is RAISED or the method is COD. PENDING and every other status
     * give an empty string. A null complain makes the safe call yield null, which does not match
     * RAISED.
     */
    fun getStatusTimeText(model: OrdersModel, elapsedTime: Long?): String {
        return when {
            model.order_status == OrderStatus.ACCEPTED.name -> formatTime(elapsedTime)
            model.order_status == OrderStatus.IN_PROCESS.name -> formatTime(elapsedTime)
            model.order_status == OrderStatus.READY_TO_PICKUP.name -> {
                if (isBnplOrder(model)) formatTime(elapsedTime) else ""
            }
            model.order_status == OrderStatus.DELIVERED.name -> {
                when {
                    model.complain?.complainStatus == ComplaintStatus.RAISED.name -> ""
                    model.paymentMethod == PaymentMethod.COD.name -> ""
                    else -> formatTime(elapsedTime)
                }
            }
            else -> ""
        }
    }

    /**
     * Example: topDueDays 3 gives top_before_due_date, 0 gives keyboard_status_blue, and -2 gives
     * complaint_raised. A null topDueDays falls to else and also gives keyboard_status_blue, the
     * same color as the due day.
     */
    fun getTopDueColorRes(model: OrdersModel): Int {
        val days = model.topDueDays?.toInt()
        return when {
            days != null && days > 0 -> R.color.top_before_due_date
            days == 0 -> R.color.keyboard_status_blue
            days != null -> R.color.complaint_raised
            else -> R.color.keyboard_status_blue
        }
    }

    /**
     * The icon comes from the passed orderStatus and deliveryType strings, not from
     * model.order_status. The model is read only for its status history. deliveryType only matters
     * for IN_DELIVERY, where DIGITAL gets its own icon.
     */
    fun getOrderStatusIconRes(orderStatus: String, deliveryType: String?, model: OrdersModel): Int {
        return when {
            orderStatus == OrderStatus.PENDING.name || orderStatus == OrderStatus.ACCEPTED.name -> R.drawable.ic_waiting_for_payment
            orderStatus == OrderStatus.IN_PROCESS.name -> R.drawable.ic_in_process
            orderStatus == OrderStatus.IN_DELIVERY.name -> if (deliveryType == DeliveryTypes.DIGITAL.name) R.drawable.ic_in_digital_delivery else R.drawable.ic_in_delivery
            orderStatus == OrderStatus.READY_TO_PICKUP.name -> R.drawable.ic_ready_to_pickup
            // A COMPLETED order counts as delivered only when no history entry is CANCELED or
            // REJECTED. With a null orderStatusUpdates the safe call yields null, which equals
            // null, so a COMPLETED order without history gets the delivered icon. Any status not
            // listed falls back to the waiting-for-payment icon.
            orderStatus == OrderStatus.DELIVERED.name ||
                    (orderStatus == OrderStatus.COMPLETED.name && model.orderStatusUpdates?.firstOrNull {
                        it.status == OrderStatus.CANCELED.name ||
                                it.status == OrderStatus.REJECTED.name
                    } == null) -> R.drawable.ic_delivered
            orderStatus == OrderStatus.REJECTED.name || orderStatus == OrderStatus.CANCELED.name ||
                    (orderStatus == OrderStatus.COMPLETED.name && (model.orderStatusUpdates?.find {
                        it.status == OrderStatus.CANCELED.name ||
                                it.status == OrderStatus.REJECTED.name
                    } != null)) -> R.drawable.ic_cancelled
            else -> R.drawable.ic_waiting_for_payment
        }
    }

    /**
     * Status text mirrors the icon logic, refined by delivery type, rateId and BNPL. Unknown
     * statuses give an empty string.
     */
    fun getOrderStatusLabel(model: OrdersModel): String {
        return when {
            model.order_status == OrderStatus.PENDING.name || model.order_status == OrderStatus.ACCEPTED.name -> "Menunggu Pembayaran"
            model.order_status == OrderStatus.IN_PROCESS.name -> "Pesanan Diproses"
            model.order_status == OrderStatus.IN_DELIVERY.name -> {
                if (model.deliveryType == DeliveryTypes.DIGITAL.name) "Kirim Digital" else {
                    if (model.deliveryType == DeliveryTypes.DELIVERY.name && model.rateId == -1) "Sedang Diantar" else "Sedang Dikirim"
                }
            }
            model.order_status == OrderStatus.READY_TO_PICKUP.name -> {
                if (isBnplOrder(model)) "Siap Diambil"
                else {
                    // Non-BNPL courier deliveries waiting at READY_TO_PICKUP read "Menunggu
                    // Kurir". A null rateId counts as not -1 here. Pick-ups and seller deliveries
                    // read "Siap Diambil".
                    if (model.deliveryType == DeliveryTypes.DELIVERY.name && model.rateId != -1) "Menunggu Kurir" else "Siap Diambil"
                }
            }
            // Branch order: BNPL wins over DIGITAL and the other tests, and the TOP pick-up case
            // shares its text with BNPL. Courier deliveries and any remaining case read "Paket
            // sampai".
            model.order_status == OrderStatus.DELIVERED.name -> {
                when {
                    isBnplOrder(model) -> "Diterima Pembeli"
                    model.deliveryType == DeliveryTypes.DIGITAL.name -> "Kirim Digital"
                    model.deliveryType == DeliveryTypes.DELIVERY.name && model.rateId == -1 -> "Pesanan Diterima"
                    model.deliveryType == DeliveryTypes.PICK_UP.name && model.paymentMethod == PaymentMethod.TOP.name -> "Diterima Pembeli"
                    else -> "Paket sampai"
                }
            }
            // The history is searched for CANCELED before REJECTED, so a COMPLETED order whose
            // history holds both reads "Dibatalkan". A null history reads "Selesai".
            model.order_status == OrderStatus.COMPLETED.name -> {
                if (model.orderStatusUpdates?.firstOrNull { it.status == OrderStatus.CANCELED.name } != null) "Dibatalkan"
                else if (model.orderStatusUpdates?.find { it.status == OrderStatus.REJECTED.name } != null) "Ditolak"
                else "Selesai"
            }
            model.order_status == OrderStatus.REJECTED.name -> "Ditolak"
            model.order_status == OrderStatus.CANCELED.name -> "Dibatalkan"
            else -> ""
        }
    }

    /**
     * Uses the same thresholds as getTopDueColorRes: above zero, zero, below zero. Example: -1
     * gives "after_due_date". Null gives an empty string rather than a state.
     */
    fun getTopDueState(model: OrdersModel): String {
        val days = model.topDueDays?.toInt()
        return if (days != null) {
            when {
                days > 0 -> "before_due_date"
                days == 0 -> "on"
                else -> "after_due_date"
            }
        } else ""
    }

    /**
     * Returns the payment badge as a map: resolved color ints under "text_color" and
     * "text_bg_color", and the message string under "text_message". Null means no badge. That
     * happens for CANCELED orders, BNPL orders, null payment statuses and statuses outside the
     * listed ones.
     */
    fun getPaymentStatusStyle(model: OrdersModel, context: Context): Map<String, Any>? {
        if (model.order_status == OrderStatus.CANCELED.name) return null
        return when (model.paymentStatus) {
            PaymentStatus.UNPAID.name -> {
                when (model.paymentMethod) {
                    // UNPAID with PAYMENT gets the red not-paid style. Any other non-BNPL method,
                    // null included, falls to else and gets the orange unpaid style.
                    PaymentMethod.PAYMENT.name -> mapOf(
                        "text_color" to ContextCompat.getColor(context, R.color.complaint_raised),
                        "text_bg_color" to ContextCompat.getColor(context, R.color.complaint_raised_bg),
                        "text_message" to context.getString(R.string.order_not_paid)
                    )
                    PaymentMethod.BNPL.name -> null
                    else -> mapOf(
                        "text_color" to ContextCompat.getColor(context, R.color.payment_orange_text),
                        "text_bg_color" to ContextCompat.getColor(context, R.color.payment_orange_bg),
                        "text_message" to context.getString(R.string.payment_unpaid_status)
                    )
                }
            }
            PaymentStatus.PAID.name, PaymentStatus.READY_TO_DISBURSE.name, PaymentStatus.DISBURSED.name -> {
                // The == false test needs a non-null transaction type that lacks "POS". A PAYMENT
                // order with a null transaction type therefore falls to else and gets
                // order_already_paid instead of payment_paid_already_status.
                if (model.paymentMethod == PaymentMethod.PAYMENT.name && model.orderTransactionType?.contains("POS") == false) {
                    mapOf(
                        "text_color" to ContextCompat.getColor(context, R.color.complaint_completed),
                        "text_bg_color" to ContextCompat.getColor(context, R.color.complaint_completed_bg),
                        "text_message" to context.getString(R.string.payment_paid_already_status)
                    )
                } else {
                    if (model.paymentMethod == PaymentMethod.BNPL.name) null
                    else mapOf(
                        "text_color" to ContextCompat.getColor(context, R.color.complaint_completed),
                        "text_bg_color" to ContextCompat.getColor(context, R.color.complaint_completed_bg),
                        "text_message" to context.getString(R.string.order_already_paid)
                    )
                }
            }
            else -> null
        }
    }

    /**
     * Builds two HTML fragments whose lines match one-to-one: add-on names with bold option names,
     * and a price column. It also returns the summed add-on price. With includeDetails true only
     * selected options are named and priced, and with false every option is. Example: quantity 2
     * and one add-on with selected options priced 1500 and null gives names "Size: <b><font
     * color=#222222>A, B</font></b>", price "+" plus the formatted 3000, and a total of 3000.
     */
    fun buildAddOnsBundle(addOns: List<AddOn>?, quantity: Int, includeDetails: Boolean): Map<String, Any> {
        var addOnsHtml = StringBuilder()
        var addOnsPricesHtml = StringBuilder()
        var totalAddonPrice = 0L

        // Both builders get a "<br>" before every add-on except the first. This includes an add-on
        // without options, which writes no price text, so line n of the names always lines up with
        // line n of the prices.
        addOns?.forEachIndexed { index, addOn ->
            if (index > 0) {
                addOnsHtml.append("<br>")
                addOnsPricesHtml.append("<br>")
            }
            addOnsHtml.append("${addOn.name}: ")
            // An add-on with a null or empty options list contributes only its name and colon,
            // with no price text and nothing added to the total.
            if (!addOn.options.isNullOrEmpty()) {
                addOnsHtml.append("<b><font color=#222222>")
                // hasOption records whether a name has already been written for this add-on, so
                // later names get a ", " prefix. It flips only when a name is actually appended,
                // so with includeDetails true, unselected leading options do not produce a stray
                // comma.
                var hasOption = false
                // The fold adds price times quantity for each counted option, and a null price
                // adds 0. It appends names as a side effect while summing. If options became null
                // between the check and the fold, the elvis operator gives 0.
                val price = addOn.options?.fold(0L) { acc, option ->
                    if (!hasOption) {
                        if (includeDetails) {
                            if (option.selected) {
                                addOnsHtml.append(option.name)
                                hasOption = true
                                acc + (option.price?.times(quantity) ?: 0L)
                            } else {
                                acc
                            }
                        } else {
                            addOnsHtml.append(option.name)
                            hasOption = true
                            acc + (option.price?.times(quantity) ?: 0L)
                        }
                    } else {
                        if (includeDetails) {
                            if (option.selected) {
                                addOnsHtml.append(", ${option.name}")
                                acc + (option.price?.times(quantity) ?: 0L)
                            } else {
                                acc
                            }
                        } else {
                            addOnsHtml.append(", ${option.name}")
                            acc + (option.price?.times(quantity) ?: 0L)
                        }
                    }
                } ?: 0L
                // The font tags close even when no option name was written, for example with
                // includeDetails true and nothing selected.
                addOnsHtml.append("</font></b>")
                // A zero sum prints "GRATIS" and leaves the total unchanged. That covers nothing
                // selected as well as all-free or null prices, so a selected free option and no
                // selection look the same in the price column.
                if (price == 0L) {
                    addOnsPricesHtml.append("GRATIS")
                } else {
                    totalAddonPrice += price
                    addOnsPricesHtml.append('+' + formatRupiahWithDefaults(price))
                }
            }
        }
        // The map is keyed with these exact strings, and the total is a Long summed across every
        // add-on that has a non-zero price.
        return mapOf(
            "text_add_ons_manes" to addOnsHtml.toString(),
            "text_add_ons_prices" to addOnsPricesHtml.toString(),
            "add_ons_prices" to totalAddonPrice
        )
    }

    /**
     * A null topDueDays returns null before any resource lookup, so the caller can tell "no TOP
     * order" from an empty message.
     */
    fun buildTopReminderMessage(context: Context, model: OrdersModel, myShopName: String): String? {
        val topDueDays = model.topDueDays?.toInt() ?: return null
        // A missing total becomes an empty string, and a missing user name likewise becomes empty
        // below, so the placeholders are removed rather than left in the text.
        val totalAmount = model.totalOrderAmount?.let { formatRupiahWithDefaults(it) } ?: ""
        return when {
            // Each template is filled by literal, case-sensitive replacement (ignoreCase false). A
            // placeholder spelled differently in the string resource stays in the output
            // unchanged.
            topDueDays > 0 -> {
                context.resources.getString(R.string.whatsapp_remind_buyer_before_top_due_date)
                    .replace("{customer name}", model.user?.name ?: "", false)
                    .replace("{store name}", myShopName, false)
                    .replace("{Total repayment amount}", totalAmount, false)
                    .replace("{remaining day before due date}", topDueDays.toString(), false)
            }
            // The due-day template gets no day count, only name, store and amount.
            topDueDays == 0 -> {
                context.resources.getString(R.string.whatsapp_remind_buyer_on_top_due_date)
                    .replace("{customer name}", model.user?.name ?: "", false)
                    .replace("{store name}", myShopName, false)
                    .replace("{Total repayment amount}", totalAmount, false)
            }
            else -> {
                // Days past due come from the absolute value: topDueDays -4 fills "{day after due
                // date}" with "4".
                context.resources.getString(R.string.whatsapp_remind_buyer_after_top_due_date)
                    .replace("{customer name}", model.user?.name ?: "", false)
                    .replace("{store name}", myShopName, false)
                    .replace("{Total repayment amount}", totalAmount, false)
                    .replace("{day after due date}", kotlin.math.abs(topDueDays).toString(), false)
            }
        }
    }

    /**
     * Starts an ACTION_VIEW activity for the parsed URI. FLAG_ACTIVITY_NEW_TASK lets startActivity
     * run from a non-Activity context such as the application context. startActivity throws
     * ActivityNotFoundException when no app can handle the intent, and nothing here catches it, so
     * the exception reaches the caller.
     */
    fun openUri(context: Context, uriString: String) {
        val selectIntent = Intent(Intent.ACTION_VIEW)
        selectIntent.setType("text/plain")
        selectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        selectIntent.data = Uri.parse(uriString)
        context.startActivity(selectIntent)
    }
}

/*
 * Holds counts keyed by upper-case category labels, read by Gson from JSON whose key names, some
 * with spaces, are fixed by the SerializedName annotations.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An absent key leaves its count null, not zero, because every field defaults to null.
 */
@Keep
data class PaymentMethodCount(

	@field:SerializedName("LAINNYA")
	val lainnya: Int? = null,

	@field:SerializedName("GAJI ATAU UPAH")
	val gajiAndUpah: Int? = null,

	@field:SerializedName("PULSA ATAU PAKET DATA")
	val pulsaAndPaketData: Int? = null,

	@field:SerializedName("SEWA")
	val sewa: Int? = null,

	@field:SerializedName("PURCHASE")
	val purchase: Int? = null,

	@field:SerializedName("TRANSPORTASI")
	val transportation: Int? = null,

	@field:SerializedName("LISTRIK")
	val electricity: Int? = null,

	@field:SerializedName("INTERNET")
	val internet: Int? = null,

	@field:SerializedName("ALAT TULIS KANTOR")
	val stationary: Int? = null
)

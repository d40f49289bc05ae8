package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class PaymentMethodCount(

	@field:b_2("LAINNYA")
	val lainnya: Int? = null,

	@field:b_2("GAJI ATAU UPAH")
	val gajiAndUpah: Int? = null,

	@field:b_2("PULSA ATAU PAKET DATA")
	val pulsaAndPaketData: Int? = null,

	@field:b_2("SEWA")
	val sewa: Int? = null,

	@field:b_2("PURCHASE")
	val purchase: Int? = null,

	@field:b_2("TRANSPORTASI")
	val transportation: Int? = null,

	@field:b_2("LISTRIK")
	val electricity: Int? = null,

	@field:b_2("INTERNET")
	val internet: Int? = null,

	@field:b_2("ALAT TULIS KANTOR")
	val stationary: Int? = null
)

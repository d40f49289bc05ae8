/*
 * Keeps the Firebase Storage root reference used for template downloads, turns storage failures
 * into display text, and parses downloaded template JSON, which DownloadSuccessHandler relies on
 * for unmatched indices.
 */
package app.callbacks

import app.seller.MarketingTemplate
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seldeno.android.models.MarketingStoryTemplate
import logging.Logger
import java.io.ByteArrayInputStream
import java.io.InputStreamReader

class MarketingTemplateStorage {
	class MarketingTemplateType : TypeToken<MarketingTemplate>()

	/**
	 * Set on the default FirebaseStorage instance, so the 5000 ms download retry limit covers
	 * every reference taken from it.
	 */
	var storageReference = FirebaseStorage.getInstance().apply {
		maxDownloadRetryTimeMillis = 5000
	}.reference

	interface TemplateCallback {
		fun onSuccess(result: String)

		fun onError(message: String)
	}

	/**
	 * A null e gives the text "null". A non-null e must be a StorageException or the cast throws,
	 * and codes -13030 and -13000 get a fixed message instead.
	 */
	fun describeError(e: Exception?): String {
		var errorMessage: String = e.toString()
		if (e != null) {
			val errorCode = (e as StorageException).errorCode
			if (errorCode == -13030 || errorCode == -13000) {
				errorMessage = "Proses gagal karena koneksi buruk. Mohon coba lagi."
			}
		}
		return errorMessage
	}

	/**
	 * Empty or malformed bytes are logged and give an empty list rather than an exception.
	 */
	fun parseTemplates(any: ByteArray): List<MarketingStoryTemplate> {
		return try {
			val inputStream = ByteArrayInputStream(any)
			val reader = InputStreamReader(inputStream, "UTF-8")
			val type = MarketingTemplateType().type
			(Gson().fromJson<Any>(reader, type) as MarketingTemplate).list
		} catch (e: Exception) {
			Logger.logException(e)
			ArrayList<MarketingStoryTemplate>()
		}
	}
}

/*
 * Turns the bytes of a successful download into a list and passes it to the success callback. The
 * constructor's index picks the parser: 0 reads a BusinessCard array, 1 and 2 unwrap the list of
 * BusinessCategories or CatalogueCategories, and any other value goes through the owner's
 * parseTemplates. Each branch decodes the bytes as UTF-8 JSON with Gson. A parse failure is
 * logged, and the callback still runs with an empty list.
 */
package app.callbacks

import app.seller.BusinessCategories
import app.seller.CatalogueCategories
import com.google.android.gms.tasks.OnSuccessListener
import com.google.gson.Gson
import com.seldeno.android.models.BusinessCategory
import com.seldeno.android.models.CatalogueCategory
import com.seldeno.android.ui.marketing.business_card.BusinessCard
import logging.Logger
import java.io.ByteArrayInputStream
import java.io.InputStreamReader

/*
 * The index selects which kind of payload the downloaded bytes are parsed as.
 */
class DownloadSuccessHandler(
	private val successListener: (list: List<Any>) -> Unit,
	private val owner: MarketingTemplateStorage,
	private val index: Int
) : OnSuccessListener<ByteArray> {
	override fun onSuccess(bytes: ByteArray) {
		when (index) {
			0 -> {
				val cards: List<BusinessCard> = try {
					val inputStream = ByteArrayInputStream(bytes)
					val reader = InputStreamReader(inputStream, "UTF-8")
					val type = BusinessCardListType().type
					Gson().fromJson(reader, type)
				} catch (e: Exception) {
					Logger.logException(e)
					ArrayList()
				}
				this.successListener(cards)
			}

			1 -> {
				// Gson returns null for empty input, and the cast below then throws inside the
				// try, so an empty byte array also ends as an empty category list.
				val categories = try {
					val inputStream = ByteArrayInputStream(bytes)
					val reader = InputStreamReader(inputStream, "UTF-8")
					val type = BusinessCategoriesType().type
					(Gson().fromJson<Any>(reader, type) as BusinessCategories).list
				} catch (e: Exception) {
					Logger.logException(e)
					ArrayList<BusinessCategory>()
				}
				this.successListener(categories)
			}

			2 -> {
				val categories = try {
					val inputStream = ByteArrayInputStream(bytes)
					val reader = InputStreamReader(inputStream, "UTF-8")
					val type = CatalogueCategoriesType().type
					(Gson().fromJson<Any>(reader, type) as CatalogueCategories).list
				} catch (e: Exception) {
					Logger.logException(e)
					ArrayList<CatalogueCategory>()
				}
				this.successListener(categories)
			}

			// Index 3 takes the same path as the else branch.
			3 -> {
				this.successListener(owner.parseTemplates(bytes))
			}

			else -> {
				this.successListener(owner.parseTemplates(bytes))
			}
		}
	}
}

/*
 * Captures ArrayList<BusinessCard> as a Gson type token so the generic type survives at runtime.
 */
package app.callbacks

import com.google.gson.reflect.TypeToken
import com.seldeno.android.ui.marketing.business_card.BusinessCard

class BusinessCardListType : TypeToken<ArrayList<BusinessCard>>()

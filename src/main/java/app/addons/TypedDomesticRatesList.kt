/*
 * A named list type that holds domestic rate response items.
 */
package app.addons

import com.seldeno.android.ui.create_buyer_order.ui.DomesticRatesResponseItem

class TypedDomesticRatesList : ArrayList<DomesticRatesResponseItem>()

/*
 * Extension functions on Products that choose a unit price by quantity, total the selected add-on
 * options and reset add-on selections; totalPrice builds on priceForQuantity and addOnsTotal.
 */
package app.seller

import com.seldeno.android.models.AddOn
import com.seldeno.android.models.AddOnOption
import com.seldeno.android.models.Products

/**
 * Uses the last tier in list order whose minQuantity is at most quantity (tiers 1, 10 and 50 with
 * quantity 12 pick the 10 tier); with no match it uses a non-zero priceDiscounted, else price.
 */
fun Products.priceForQuantity(quantity: Int): Long {
    val matchedPrice = wholesalePrices?.prices
        ?.findLast { it.minQuantity?.let { quantityFrom -> quantityFrom <= quantity } == true }
    return if (matchedPrice != null) matchedPrice.price?.toLong() ?: 0L
    else if (priceDiscounted != 0L) priceDiscounted else price
}

fun Products.selectedAddOns() =
    availableAddOns?.mapNotNull { addOn ->
        addOn.copy().apply {
            options = (addOn.options?.filter { addOnOption ->
                addOnOption.selected
            } as MutableList<AddOnOption>?).let { filteredAddOnOptions ->
                filteredAddOnOptions.takeIf { it.isNullOrEmpty().not() }
            }
        }.takeIf {
            it.options.isNullOrEmpty().not()
        }
    } ?: listOf()

fun Products?.addOnsTotal() =
    this?.availableAddOns?.sumOf { addOn ->
        addOn.options?.sumOf { addOnOption ->
            addOnOption.price?.toLong()?.let {
                if (addOnOption.selected) it else 0L
            } ?: 0L
        } ?: 0L
    } ?: 0L

/**
 * The add-on total comes from addOnProducts, not the receiver: a unit price of 10000, add-ons of
 * 2000 and quantity 3 give 36000.
 */
fun Products.totalPrice(
    quantity: Int,
    addOnProducts: Products
) = (priceForQuantity(quantity) * quantity) + (addOnProducts.addOnsTotal() * quantity)

fun Products.resetSelectedAddOns() {
    if(this.availableAddOns == null){
        return
    }
    // The list is assigned before it is filled, so selectedAddOns ends up holding every add-on.
    val selected = arrayListOf<AddOn>()
    this.selectedAddOns = selected
    this.availableAddOns?.forEach {
        it.options?.forEach { option ->
            option.selected = false
        }
        // Only optional == false preselects the first option; a null optional is left with nothing
        // selected.
        if(it.optional == false) {
            if(it.options != null) {
                if(it.options!!.isNotEmpty()) {
                    it.options!![0].selected = true
                }
            }
        }
        selected.add(it)
    }
}

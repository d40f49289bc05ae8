package product.prices.listeners

/** Told after a wholesale-price row was edited or removed (WholesalePriceAdapter). */
interface PriceChangeListener {
    fun onChanged()
}

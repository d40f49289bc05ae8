package app.addons

/** The checkout's option clicks (delivery, payment, contacts, item list), under the name the checkout uses. */
typealias FormClickListener = CheckoutOptionClickListener

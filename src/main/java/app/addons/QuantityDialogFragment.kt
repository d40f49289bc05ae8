package app.addons

/** The add-on and quantity sheet of a product, under the name its callers use. */
typealias QuantityDialogFragment = AddOnsSelectionFragment

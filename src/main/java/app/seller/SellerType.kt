/*
 * Mutable pair of a seller type's title and its description.
 */
package app.seller

data class SellerType(
    var title: String,
    var description: String
)

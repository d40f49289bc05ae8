/*
 * Holds one picked store location: its name, address text and map coordinates.
 */
package app.createstore

data class CreateStoreLocationData(
    val locationName: String = "",
    val locationAddress: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
)

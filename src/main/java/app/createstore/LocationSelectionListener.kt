package app.createstore

/**
 * Interface for listening to location selection events
 */
interface LocationSelectionListener {
    /**
     * Called when a location is selected
     * @param location The selected location data
     */
    fun onLocationSelected(location: CreateStoreLocationData)
}

/*
 * Holds a LocationDataSource as its repository but defines no operations on it.
 */
package app.preferences2

import locationsource.LocationDataSource

class CommonPreferencesUseCase(private val commonPreferencesRepository: LocationDataSource)
{
}

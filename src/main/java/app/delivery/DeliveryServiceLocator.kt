/*
 * Resolves an ApiServiceHolder lazily through Koin and keeps it in a private property.
 */
package app.delivery

import app.repository.ApiServiceHolder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DeliveryServiceLocator : KoinComponent {

    /** The [ApiServiceHolder] for the app. */
    private val addressProvider: ApiServiceHolder by inject()
}

/*
 * Exposes the SettingsService from Koin, resolved lazily on first access of service.
 */
package app.repository

import app.api.service.SettingsService
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ApiServiceHolder:KoinComponent {
    val service: SettingsService by inject()

}

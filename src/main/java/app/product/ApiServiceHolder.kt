/*
 * Gets a ProductRepository from Koin, resolved lazily when its private field is first read.
 */
package app.product

import app.repository.ProductRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ApiServiceHolder : KoinComponent {
    private val apiService: ProductRepository by inject()
}

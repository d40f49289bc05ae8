/*
 * Declares RatesService as a no-argument LoadProductCoroutine subclass that adds no members.
 */
package app.api.service

class RatesService : LoadProductCoroutine()

package app.api.service

/**
 * Continuations reach api directly, so keep it a public property.
 */
class PaymentService(val api: PaymentApi): BaseService()

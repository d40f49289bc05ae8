/*
 * Holds an InvoiceApi and a JanusKycApi as public properties of a BaseService.
 */
package app.invoice.service

import app.api.service.BaseService
import app.api.service.JanusKycApi
import invoice2.InvoiceApi

class InvoiceService(
    val invoiceApi: InvoiceApi,
    val janusKycApi: JanusKycApi
) : BaseService()

/*
 * Enumerates five request kinds: three accept variants, disbursement and refund.
 */
package app.orderhistory

enum class RequestType {
    ACCEPT_DISBURSE,
    ACCEPT_TRANSFER,
    ACCEPT,
    DISBURSEMENT,
    REFUND
}

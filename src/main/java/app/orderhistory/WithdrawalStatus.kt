/*
 * Lists the six states a withdrawal can be in.
 */
package app.orderhistory

enum class WithdrawalStatus {
    CREATED, PENDING, PROCESSING, COMPLETED, FAILED, EXPIRED
}

/*
 * Four approval state constants, from draft through pending to approved or rejected.
 */
package com.seldeno.android.models

enum class ApprovalStatus {
    DRAFT,
    PENDING,
    APPROVED,
    REJECTED
}

/*
 * Forwards the complaint id and update body to api.updateComplaintStatus and returns its result.
 */
package app.api.service

import com.seldeno.android.api.models.ComplaintUpdateReqBody

suspend fun OrderService.updateComplaintStatus(complaintID: String, complaint: ComplaintUpdateReqBody) =
    api.updateComplaintStatus(complaintID, complaint)

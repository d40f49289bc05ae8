/*
 * Request body for a complaint status update; the three rejection fields stay null unless set.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class ComplaintUpdateReqBody(
    var rejectionEvidences: ArrayList<String>? = null,
    var rejectionExplanation: String? = null,
    var rejectionReason: String? = null,
    var status: String
)

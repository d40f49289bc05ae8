/*
 * Open holder of withdrawal settings; the defaults enable withdrawals and turn off one-time mode
 * and the notice.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
open class WithdrawalControlGroupModel(
    var isOneTimeWithdarwal: Boolean? = false,
    var isWithdrawalEnable: Boolean? = true,
    var notice_text: String? = null,
    var isNoticeEnable : Boolean? = false
)

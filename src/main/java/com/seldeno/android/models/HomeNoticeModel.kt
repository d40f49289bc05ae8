/*
 * Constructor arguments just seed two mutable nullable properties, defaulting to null and false.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
open class HomeNoticeModel(notice_text: String? = null, isEnable: Boolean? = false) {
    
    var notice_text: String? = notice_text
    
    var isEnable: Boolean? = isEnable
}

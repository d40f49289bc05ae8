/*
 * Exception pairing a nullable, reassignable message with an optional resType value.
 */
package com.seldeno.android.api.exceptions

class DuplicateChatError(override var message: String?, val resType: String?) :
    Exception()

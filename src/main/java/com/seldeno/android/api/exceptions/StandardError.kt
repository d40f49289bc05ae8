/*
 * Exception requiring a non-null message and resType; the message can be reassigned later.
 */
package com.seldeno.android.api.exceptions

class StandardError(override var message: String, val resType: String) :
    Exception()

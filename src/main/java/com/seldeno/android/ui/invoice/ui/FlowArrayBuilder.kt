/*
 * Supplies a fresh null-filled array sized to the number of given flows.
 */
package com.seldeno.android.ui.invoice.ui

import kotlinx.coroutines.flow.Flow

private class FlowArrayBuilder(
    private val flows: Array<Flow<*>>,
) : () -> Array<Any?> {
    override fun invoke(): Array<Any?> {
        return arrayOfNulls(flows.size)
    }
}

/*
 * Byte destination contract: write receives a source buffer and a byte count, timeout returns its
 * AddressCallback, and write, flush and close may throw IOException.
 */
package io.bytes

import java.io.Closeable
import java.io.Flushable

internal interface Sink: Closeable,Flushable {
    @Throws(java.io.IOException::class)
    fun write(source: QuantityDialogFragment, byteCount: Long)

    fun timeout(): AddressCallback

    @Throws(java.io.IOException::class)
    override fun close()

    @Throws(java.io.IOException::class)
    override fun flush()
}

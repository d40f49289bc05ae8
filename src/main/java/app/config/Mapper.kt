/*
 * Declares a mapping from a CancellationReasonAdapter to a MapResult.
 */
package app.config

import mapping.MapResult

interface Mapper {
    fun map(adapter: CancellationReasonAdapter): MapResult
}

/*
 * Declares a loader that turns a CancellationReasonAdapter into a LoadResult and may throw
 * IOException. @Throws exposes that exception to Java callers as a checked exception.
 */
package app.config

import java.io.IOException

interface Loader {
    @Throws(IOException::class)
    public fun load(adapter: CancellationReasonAdapter): LoadResult
}

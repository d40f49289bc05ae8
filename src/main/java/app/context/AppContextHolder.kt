/*
 * Holds one process-wide Context, which must be assigned before any read.
 */
package app.context

import android.content.Context

object AppContextHolder {
    lateinit var context: Context
}

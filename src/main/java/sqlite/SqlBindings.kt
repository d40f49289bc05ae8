/*
 * Binds long, null or string parameters by index, and is Closeable.
 */
package sqlite

import java.io.Closeable

interface SqlBindings : Closeable {

    fun bindLong(index: Int, value: Long)
    fun bindNull(index: Int)
    fun bindString(index: Int, value: String)
}

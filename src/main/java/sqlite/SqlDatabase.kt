/*
 * Abstracts a database handle: raw and SqlQuery-based queries that return Cursors, explicit
 * transaction calls, statement compilation, open and lock checks, and closing.
 */
package sqlite

import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal
import java.io.Closeable

interface SqlDatabase : Closeable {

    /**
     * The CancellationSignal lets the caller abort a running query.
     */
    fun rawQueryWithCancel(cancellable: SqlQuery, cn: CancellationSignal): Cursor
    fun beginTransaction()
    fun endTransaction()
    fun rawQuery(query: String): Cursor
    fun setTransactionSuccessful()
    fun release()
    fun isOpen(): Boolean
    fun inTransaction(): Boolean
    @Throws(SQLException::class)
    fun execSql(query: String)
    fun query(queryable: SqlQuery): Cursor
    fun compileStatement(s: String): SqlStatement
    fun isDbLockedByCurrentThread(): Boolean
}

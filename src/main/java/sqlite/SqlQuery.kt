/*
 * Supplies SQL text and binds its arguments into the given SqlBindings.
 */
package sqlite

interface SqlQuery {
    fun getSql(): String
    fun bindTo(statement: SqlBindings)
}

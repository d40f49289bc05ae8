/*
 * A compiled statement with bindings, run as an insert or an update/delete.
 */
package sqlite

interface SqlStatement : SqlBindings {

    fun executeInsert(): Long
    fun executeUpdateDelete(): Int
}

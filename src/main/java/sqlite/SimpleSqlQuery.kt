/*
 * An SqlQuery made of fixed SQL text that binds no arguments.
 */
package sqlite

class SimpleSqlQuery(val query: String) : SqlQuery {
    override fun getSql(): String {
        return query
    }

    override fun bindTo(statement: SqlBindings) {
        // noop
    }
}

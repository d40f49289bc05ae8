/*
 * A single-method contract for anything that can be cleared.
 */
package app.preferences

interface Clearable {
    fun clear()
}

/*
 * Reads and writes long values stored under string keys.
 */
package app.settings

interface LongPreferences {
    fun getLong(key: String, defaultValue: Long): Long
    fun putLong(key: String, value: Long): Boolean
}

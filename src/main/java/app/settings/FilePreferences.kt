/*
 * Stores string and long settings in a Properties file in cacheDir. The file is read once at
 * construction, and every put rewrites the whole file on the calling thread. getLong parses the
 * stored text and returns the default when the text is not a number.
 */
package app.settings

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Properties

class FilePreferences(
    cacheDir: File?,
    key: String,
    preferenceName: String?,
) : LongPreferences {
    private val properties = Properties()
    /**
     * For example, preferenceName "settings" and key "user" give "settings-user.properties"; a
     * null preferenceName gives "null-user.properties".
     */
    private val file = File(cacheDir, "$preferenceName-$key.properties")

    init {
        if (file.isFile) {
            FileInputStream(file).use { properties.load(it) }
        }
    }

    fun getString(key: String, defaultValue: String?): String? =
        properties.getProperty(key, defaultValue)

    fun putString(key: String?, value: String?): Boolean {
        // Properties is a Hashtable, so a null key or value throws NullPointerException before
        // anything is saved.
        properties.setProperty(key, value)
        saveToFile()
        return true
    }

    fun saveToFile() {
        @Suppress("BlockingMethodInNonBlockingContext")
        FileOutputStream(file).use { properties.store(it, null) }
    }

    /**
     * A missing key reads as "", which does not parse, so the default is returned; a stored value
     * such as "abc" also returns the default.
     */
    override fun getLong(key: String, defaultValue: Long): Long =
        properties.getProperty(key, "").toLongOrNull() ?: defaultValue

    override fun putLong(key: String, value: Long): Boolean {
        properties.setProperty(key, value.toString())
        saveToFile()
        return true
    }
}

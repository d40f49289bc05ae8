/*
 * Wraps the shared gson to read asset JSON and convert strings and objects; when an asset can't be
 * read, the I/O error is printed and null is passed on, which Gson returns as null.
 */
package com.seldeno.android.utils

import android.content.Context
import java.io.IOException

class GsonHandler(private val context: Context) {
    fun <T> fromAsset(clazz: Class<T>, fileName: String): T? {
        var json: String? = null
        try {
            val inputStream = context.assets.open(fileName)
            json = inputStream.bufferedReader().use { it.readText() }
        } catch (ioException: IOException) {
            ioException.printStackTrace()
        }
        return gson.fromJson(json, clazz)
    }

    fun <T> fromJson(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    fun toJson(src: Any?): String = gson.toJson(src)
}

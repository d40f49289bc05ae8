/*
 * Gson type token keeping the List<String> type that erasure would otherwise drop.
 */
package app.orders

import com.google.gson.reflect.TypeToken

internal class StringListTypeToken : TypeToken<List<String>>()

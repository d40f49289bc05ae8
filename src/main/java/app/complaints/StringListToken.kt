/*
 * Gson type token for a nullable list of nullable strings.
 */
package app.complaints

import com.google.gson.reflect.TypeToken

internal class StringListToken : TypeToken<List<String?>?>()

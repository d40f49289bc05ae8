/*
 * Reads an integer error code from a JSON response body. It returns -1 when the body is empty, has
 * no "error" object, or its "code" is missing, null or not an Int. Malformed non-empty JSON throws
 * JSONException.
 */
package app.api.errors

import org.json.JSONException
import org.json.JSONObject

object ErrorCodeParser {

    @Throws(JSONException::class)
    fun parseErrorCode(resultJson: String): Int {

        var errorObject: JSONObject? = null

        if (resultJson.isNotEmpty()) {
            val jsonObject = JSONObject(resultJson)
            if (jsonObject.has("error") && !jsonObject.isNull("error")) {
                if (jsonObject.get("error") is JSONObject)
                    errorObject = jsonObject.getJSONObject("error")
            }
        }

        return if (errorObject != null && errorObject.has("code") && !errorObject.isNull("code")) {
            // A quoted code such as "5" is a String, so it yields -1.
            if (errorObject.get("code") is Int)
                errorObject.getInt("code")
            else
                -1
        } else -1
    }
}

/*
 * Bridges event logging: JSON props are flattened into a map or serialized from one, and
 * sendLogEvent hands key and props to an in-process LocalBroadcastManager receiver.
 */
package app.location

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import org.json.JSONObject

internal object EventLogUtils {
    fun fillMapFromJson(
        jsonString: String?,
        propsMap: MutableMap<String, Any?>,
    ) {
        // A null string leaves the map untouched, and keys already present are overwritten.
        if (jsonString != null) {
            val jsonObject: JsonObject? = Gson().fromJson(jsonString, JsonObject::class.java)
            // Values are stored as their JSON text, so {"a":"x"} puts the quoted "x" in the map
            // and nested objects stay serialized.
            jsonObject?.entrySet()?.forEach { (key, value1) ->
                val value = value1 as JsonElement?
                propsMap[key] = value.toString()
            }
        }
    }

    fun toJsonString(map: Map<String, Any?>?): String {
        val jsonObject = JSONObject(map)
        return jsonObject.toString()
    }

    fun sendLogEvent(context: Context, key: String?, props: String?) {
        val intent = Intent("com.garlazo.action.ACTION_LOG_EVENT")
        intent.putExtra("key", key)
        intent.putExtra("props", props)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}

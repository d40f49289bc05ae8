// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry
// serves. Values come from the defaults the app sets (a map or an XML defaults resource) and from
// a local file, filesDir/remote_config.json (a JSON object of key to value, written by a test or
// a setting), which fetch reads in place of the server. Nothing goes over the network.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import java.io.File

class FirebaseRemoteConfig private constructor(private val context: Context) {
    private val defaults = HashMap<String, String>()
    private val active = HashMap<String, String>()
    private var fetched: Map<String, String>? = null
    private var configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        configSettings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        synchronized(this) {
            this.defaults.clear()
            defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        }
        return Tasks.forResult(null)
    }

    /** Reads a defaultsMap resource: entry elements, each with a key and a value. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val values = HashMap<String, Any>()
        val parser = context.resources.getXml(resourceId)
        var key: String? = null
        var value: String? = null
        var tag: String? = null
        while (parser.eventType != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text else if (tag == "value") value = parser.text
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry" && key != null) values[key] = value ?: ""
                    if (parser.name == "entry") { key = null; value = null }
                    tag = null
                }
            }
            parser.next()
        }
        parser.close()
        return setDefaultsAsync(values)
    }

    /** Reads filesDir/remote_config.json, when there is one, as the fetched values. */
    fun fetch(): Task<Void> {
        val file = File(context.filesDir, "remote_config.json")
        val values = HashMap<String, String>()
        if (file.exists()) {
            val json = JSONObject(file.readText())
            json.keys().forEach { values[it] = json.get(it).toString() }
        }
        synchronized(this) { fetched = values }
        return Tasks.forResult(null)
    }

    /** Makes the last fetched values active; true when there were fetched values to activate. */
    fun activate(): Task<Boolean> {
        val changed = synchronized(this) {
            val values = fetched ?: return@synchronized false
            active.clear()
            active.putAll(values)
            fetched = null
            true
        }
        return Tasks.forResult(changed)
    }

    fun fetchAndActivate(): Task<Boolean> {
        fetch()
        return activate()
    }

    @Synchronized
    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""

    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = getString(key).trim().toDoubleOrNull() ?: 0.0

    fun getBoolean(key: String): Boolean = getString(key).trim().lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    companion object {
        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig {
            val application = Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null) as Context
            return instance?.takeIf { it.context === application }
                ?: FirebaseRemoteConfig(application).also { instance = it }
        }
    }
}

/*
 * Process-wide store that reads session values such as sid, screen name, live-chat contact data
 * and zldt from the "siq_session" preferences. getInstance builds the single instance with
 * double-checked locking, and the preferences open lazily on first read. String getters return
 * null when the key is absent.
 */
package app.session

import android.app.Application
import android.content.SharedPreferences
import app.cancellation.CancellationReasonAdapter
import app.data.NetworkModule
import app.api.model.ApiResult
import app.result.toResult
import app.util.toPrefKey

class SessionStore private constructor(application: Application) {


    companion object {
        private val lock = Any()
        @Volatile
        private var instance: SessionStore? = null

        fun getInstance(application: Application) =
            instance ?: synchronized(lock) {
                instance ?: SessionStore(application).also { instance = it }
            }
    }

    val preferences: SharedPreferences? by lazy(SessionPrefsProvider(application))

    ///////////////////////////////////////////////////////////////////////////
    // Reading
    ///////////////////////////////////////////////////////////////////////////


    fun getSid(): String? = preferences?.getString("sid", null)

    fun getScreenName(): String? = preferences?.getString("screenname", null)

    fun getLiveChatEmail(): String? = preferences?.getString("livechatemail", null)

    fun getLiveChatName(): String? = preferences?.getString("livechatname", null)

    fun getLiveChatPhone(): String? = preferences?.getString("livechatphone", null)

    fun getAnnonId(): String? = preferences?.getString("annonid", null)

    fun getZldt(): String? = preferences?.getString("zldt", null)

    fun getFlag(key: CancellationReasonAdapter, defaultFlag: Boolean): ApiResult<Boolean> {

        // The key is the adapter's Gson JSON tree converted by toPrefKey. If preferences are null,
        // defaultFlag is returned. runCatching captures any exception before toResult converts it.
        return runCatching {
            preferences?.getBoolean(
                NetworkModule.gson.toJsonTree(key).toPrefKey(),
                defaultFlag
            ) ?: defaultFlag
            }.toResult()
    }




}

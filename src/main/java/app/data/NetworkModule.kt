// Stand-in for the live-chat SDK's shared services (the SDK is not served by any registry),
// written from their callers: the Gson instance, the chat server's Retrofit and the message
// database.
package app.data

import chat2.ServerConfig
import com.google.gson.Gson
import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase
import com.zoho.livechat.android.provider.MobilistenInitProvider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkModule {
    @JvmField
    val gson: Gson = Gson()

    /** The chat server's REST client, built on first use. */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(ServerConfig.getServerUrl() + "/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @JvmField
    val databaseLazy: Lazy<Any> = lazy { MobilistenDatabase(MobilistenInitProvider.application()) }
}

package app.network

import app.di2.BackendUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds a Retrofit for a base URL that is set at run time (the KYC provider, the session API). */
class RetrofitBuilder {
    var baseUrl: String = ""

    fun provideRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(BackendUrl.of(baseUrl))
        .client(OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}

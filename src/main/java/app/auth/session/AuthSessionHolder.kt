package app.auth.session

import app.network.RetrofitBuilder

/**
 * Holds the client and the session API used to create new sessions.
 */
object AuthSessionHolder {

    val client = RetrofitBuilder()
    lateinit var sessionRemoteDataSource: SessionApi

}

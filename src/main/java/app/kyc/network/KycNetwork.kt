package app.kyc.network

import app.network.RetrofitBuilder

/** The KYC provider's client: its base URL is set by each caller before the data source is made. */
object KycNetwork {
    @JvmField
    val retrofitBuilder = RetrofitBuilder()

    @JvmStatic
    lateinit var kycRemoteDataSource: KycRemoteDataSource
}

package com.seldeno.android

import android.app.Application
import android.content.Context
// INTERIM import app.analytics.AnalyticsTracker2
// INTERIM import app.callbacks.StoreSession
// INTERIM import app.di2.AppModules
// INTERIM import com.appsflyer.AppsFlyerLib
// INTERIM import com.clevertap.android.sdk.CleverTapAPI
// INTERIM import com.google.firebase.analytics.FirebaseAnalytics
// INTERIM import org.koin.android.ext.android.get
// INTERIM import org.koin.android.ext.koin.androidContext
// INTERIM import org.koin.android.ext.koin.androidLogger
// INTERIM import org.koin.core.context.startKoin
// INTERIM import org.koin.core.logger.Level

/**
 * The application: starts Koin with the app's modules and hands the analytics facade its clients.
 * Callers, Java included, read the context from the static fields.
 */
class DukaanApp : Application() {

    companion object {
        @JvmField
        var appContext: Context? = null
        @JvmField
        var context: Context? = null
        @JvmField
        var instance: DukaanApp? = null
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = applicationContext
        context = applicationContext
        /* INTERIM, until app/di2/AppModules.kt and AnalyticsTracker2 compile (restore then):
        startKoin {
            // Koin 3.0 logs at INFO with a call that Kotlin 2.x no longer has, so only errors.
            androidLogger(Level.ERROR)
            androidContext(this@DukaanApp)
            modules(
                AppModules.servicesModule,
                AppModules.repositoryModule,
                AppModules.providerModule,
                AppModules.networkModule,
                AppModules.dataModule,
                AppModules.factoryModule,
                AppModules.useCaseModule,
                AppModules.viewModelModule,
            )
        }
        AnalyticsTracker2.context = this
        AnalyticsTracker2.storeManager = get<StoreSession>()
        AnalyticsTracker2.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        AnalyticsTracker2.appsFlyer = AppsFlyerLib.getInstance()
        AnalyticsTracker2.clevertap = CleverTapAPI.getDefaultInstance(this)
        */
    }
}

package com.seldeno.android

import android.app.Application
import android.content.Context
import app.analytics.AnalyticsTracker2
import app.context.AppContextHolder
import io.paperdb.Paper
import com.amplitude.android.Amplitude
import app.callbacks.StoreSession
import app.di2.AppModules
import com.appsflyer.AppsFlyerLib
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.logger.Level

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
        // Firebase's default app, from the settings in res/values/firebase_settings.xml and the
        // manifest's registrars (Crashlytics, Messaging and what they need). An application created
        // again in the same process (as each Robolectric test does) keeps the default app made first.
        FirebaseApp.initializeApp(this)
        // Koin's context lives as long as the process; an application created again in the same
        // process (as each Robolectric test does) replaces the previous one's.
        stopKoin()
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
        // The receipt printer library keeps its context here and the paired printer in Paper.
        AppContextHolder.context = this
        Paper.init(this)
        AnalyticsTracker2.context = this
        AnalyticsTracker2.storeManager = get<StoreSession>()
        AnalyticsTracker2.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        AnalyticsTracker2.appsFlyer = AppsFlyerLib.getInstance()
        AnalyticsTracker2.clevertap = CleverTapAPI.getDefaultInstance(this)
        AnalyticsTracker2.session = Amplitude()
    }
}

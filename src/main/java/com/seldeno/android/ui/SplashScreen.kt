package com.seldeno.android.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.callbacks.StoreSession
import com.seldeno.android.ui.welcome.WelcomeActivity
import org.koin.android.ext.android.inject

/**
 * The launcher, and where every logout returns: no user → the welcome carousel (then sign-in),
 * a user without a store → store creation, a user with a store → the home screen. A link or push
 * that started the app is handed on with its data and extras.
 */
class SplashScreen : AppCompatActivity() {
    private val storeSession: StoreSession by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val next = when {
            storeSession.getAccessToken() == null -> Intent(this, WelcomeActivity::class.java)
            storeSession.getStoreModel() == null -> Intent().setClassName(this, CREATE_STORE)
            else -> Intent(this, HomeScreen::class.java)
        }
        next.data = intent.data
        intent.extras?.let { next.putExtras(it) }
        startActivity(next)
        finish()
    }

    companion object {
        const val CREATE_STORE = "com.seldeno.android.create_store.CreateStoreV2Activity"
    }
}

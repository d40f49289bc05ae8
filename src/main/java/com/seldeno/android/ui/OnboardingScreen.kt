package com.seldeno.android.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * The first-run introduction whose start button (ClickHandler's case 6) leaves for sign-in. No
 * screen of the app opens it: the launcher shows the welcome carousel (WelcomeActivity) instead.
 */
class OnboardingScreen : AppCompatActivity() {
    companion object {
        const val ID = 0
    }
}

package com.seldeno.android.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.tokoko.and.R

/**
 * Sign-in: hosts FragPhoneAuth → FragOtpAuth (and FragNeedHelp) in nav_host_fragment, on the
 * graph res/xml/nav_auth.
 */
class AuthScreen : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.setGraph(R.xml.nav_auth)
    }
}

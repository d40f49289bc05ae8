package com.seldeno.android.ui.pinlock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import com.tokoko.and.R
import pinlock.CreatePinLockFragment
import pinlock.ValidatePinLockFragment

/**
 * The PIN gate: "key_type_create" sets a new PIN, "key_link_verify" asks for the saved one. It
 * finishes with RESULT_OK once the PIN is set or entered right.
 */
class PinLockActivity : AppCompatActivity(R.layout.common_activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                replace(
                    R.id.container,
                    if (intent.getBooleanExtra(KEY_TYPE_CREATE, false)) CreatePinLockFragment() else ValidatePinLockFragment()
                )
            }
        }
    }

    /** Starts the gate with the key of its mode; the result tells whether it was passed. */
    class PinLockContract : ActivityResultContract<String, Boolean>() {
        override fun createIntent(context: Context, input: String): Intent =
            Intent(context, PinLockActivity::class.java).putExtra(input, true)

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
    }

    companion object {
        const val KEY_TYPE_CREATE = "key_type_create"
    }
}

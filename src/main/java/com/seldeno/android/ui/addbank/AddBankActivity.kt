/*
 * Hosts one BankAccountFragment in the container of a shared layout and copies the bank fields it
 * got as intent extras, unchanged, into the fragment's arguments. The fragment is added only on
 * first creation. After a configuration change, the fragment manager re-creates it with the
 * arguments it already had.
 */
package com.seldeno.android.ui.addbank

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import addbank.BankAccountFragment
import com.tokoko.and.R
import androidx.appcompat.app.AppCompatActivity

class AddBankActivity : AppCompatActivity(R.layout.common_activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            // Fade transition
            transaction.setTransition(4099)

            // Each value becomes null when its extra is missing or is not a String, and bundleOf
            // still stores that null under the same key.
            val bankId = intent.extras?.get("key-bank_id") as? String
            val bankName = intent.extras?.get("key-name") as? String
            val bankCode = intent.extras?.get("key-code") as? String
            val bankAccount =
                intent.extras?.get("key-bank_account") as? String
            val bankHolder = intent.extras?.get("key-bank-holder") as? String
            val logo = intent.extras?.get("key-logo") as? String


            transaction.replace(R.id.container, BankAccountFragment().apply {
                arguments = bundleOf(
                    Pair("key-bank_id", bankId),
                    Pair("key-name", bankName),
                    Pair("key-code", bankCode),
                    Pair("key-bank_account", bankAccount),
                    Pair("key-bank-holder", bankHolder),
                    Pair("key-logo", logo),
                )
            }, null)
            transaction.commit()
        }
    }

    companion object {
        /**
         * The intent carries no extras, so every bank field the fragment reads starts as null.
         */
        @JvmStatic
        fun createIntent(context: AppCompatActivity): Intent {
            return Intent(context, AddBankActivity::class.java)
        }
    }
}

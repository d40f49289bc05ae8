/*
 * Hosts the store profile fragment in editStoreContainer and passes the back icon's taps to
 * ClickHandler.
 */
package com.seldeno.android.ui

import android.os.Bundle
import android.view.View
import base.BaseActivity
import app.click.ClickHandler
import com.seldeno.android.create_store.FragmentEditStore
import com.tokoko.and.R

/**
 * The store profile (FragmentEditStore), opened from the account tab (request code 1001) and the
 * edit_account link.
 */
class EditAccountScreen : BaseActivity() {

    companion object {
        const val ID = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_account)
        findViewById<View>(R.id.ivBack).setOnClickListener(ClickHandler(this))
        // The fragment is added only on a first start; after recreation the fragment manager
        // restores it, so replacing it again would put a new instance over the restored one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.editStoreContainer, FragmentEditStore())
                .commit()
        }
    }
}

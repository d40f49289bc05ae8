/*
 * Shows the store kept in the injected StoreSession on a layout looked up by id, with no binding
 * or view model; the add-product tap goes to ClickHandler with this activity.
 */
package com.seldeno.android.create_store

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.callbacks.StoreSession
import app.click.ClickHandler
import com.tokoko.and.R
import org.koin.android.ext.android.inject

/** The store is made: its name and link, and the way on to the first product. */
class SuccesCreateStoreActivity : AppCompatActivity() {
    private val session: StoreSession by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_succes_create_store)
        val store = session.getStoreModel()
        findViewById<TextView>(R.id.tvStoreName).text = store?.storeName
        // orEmpty keeps the format argument a string when no store or no link is kept, so the link
        // text is never formatted with null.
        findViewById<TextView>(R.id.tvStoreLink).text = getString(R.string.store_link_format, store?.storeLink.orEmpty())
        findViewById<TextView>(R.id.btnAddProduct).setOnClickListener(ClickHandler(this))
    }

    companion object {
        const val ID = 0
    }
}

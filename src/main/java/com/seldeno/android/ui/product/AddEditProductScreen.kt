package com.seldeno.android.ui.product

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.product.AddEditProductFragment
import base.BaseActivity
import com.seldeno.android.models.Category

/**
 * Adds a product (in the category given, optionally starting from the catalogue) or edits the one
 * whose id comes as "Edit_product_key" (AddEditProductFragment); sets RESULT_OK when it saves.
 */
class AddEditProductScreen : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = AddEditProductFragment().apply {
                arguments = bundleOf(
                    "product_id" to intent.getStringExtra("Edit_product_key"),
                    "category" to intent.getParcelableExtra<Category>("category"),
                    "open_catalogue" to intent.getBooleanExtra("open_catalogue", false),
                )
            }
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    companion object {
        const val CLASS_INIT = 0

        @JvmStatic
        fun newIntent(context: Context, category: Category?, openCatalogue: Boolean): Intent =
            Intent(context, AddEditProductScreen::class.java)
                .putExtra("category", category)
                .putExtra("open_catalogue", openCatalogue)

        /** The same screen as newIntent, under the name the point-of-sale screen uses. */
        @JvmStatic
        fun createIntent(context: Context, category: Category?, openCatalogue: Boolean): Intent =
            newIntent(context, category, openCatalogue)
    }
}

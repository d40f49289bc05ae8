/*
 * Puts CategoryEditFragment into the window's content view and passes on the "category_id" extra,
 * which is null when creating; newIntent builds that intent.
 */
package com.seldeno.android.ui.categories

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.categories.edit.CategoryEditFragment
import base.BaseActivity

/** Creates a category, or edits the one whose id it is given (CategoryEditFragment). */
class CategoryEditActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the fragment only on first creation, since after recreation the fragment manager
        // restores it with its arguments.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, CategoryEditFragment().apply {
                    arguments = bundleOf("category_id" to intent.getStringExtra("category_id"))
                })
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, categoryId: String?): Intent =
            Intent(context, CategoryEditActivity::class.java).putExtra("category_id", categoryId)
    }
}

/*
 * Launches the category picker and returns the names it selected.
 */
package app.category.select

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.seldeno.android.ui.bussiness_category.SelectBusinessCategoryActivity

class SelectCategoryResultContract : ActivityResultContract<Pair<ArrayList<String>, String>, ArrayList<String?>?>() {
    /**
     * The input pair carries a list of names and a string, and both go to the activity's
     * createIntent.
     */
    override fun createIntent(context: Context, input: Pair<ArrayList<String>, String>): Intent {
        return SelectBusinessCategoryActivity
            .createIntent(context, input)
    }

    /**
     * The result code is not checked. A null intent gives an empty list; otherwise the names are
     * read from SELECTED_CATEGORIES inside the BUNDLE extra.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<String?>? {
        return if (intent == null) {
            arrayListOf()
        } else intent
            .getBundleExtra("BUNDLE")
            ?.getStringArrayList("SELECTED_CATEGORIES")!!
    }
}

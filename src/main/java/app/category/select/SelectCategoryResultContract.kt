package app.category.select

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.seldeno.android.ui.bussiness_category.SelectBusinessCategoryActivity
import contract.ResultContract
import host.HostActivity

class SelectCategoryResultContract : ResultContract<Pair<String, Parcelable?>, ArrayList<String?>?>() {
    override fun createIntent(context: Context, input: Pair<String, Parcelable?>): Intent {
        return SelectBusinessCategoryActivity
            .newIntent(context as HostActivity, input)
    }

    /**
     * resultCode is not checked. A null intent gives an empty list, and an intent lacking the
     * bundle or the key throws at the non-null assertion.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<String?>? {
        return if (intent == null) {
            arrayListOf()
        } else intent
            .getBundleExtra("BUNDLE")
            ?.getStringArrayList("SELECTED_CATEGORIES")!!
    }
}

/*
 * Declares how to start CatalogueAddProductBuilderActivity with a Bundle and how to turn its
 * result into whether products were added. The Bundle travels under the "BUNDLE" extra in both
 * directions.
 */
package app.catalogue

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.seldeno.android.ui.catalogue_builder.CatalogueAddProductBuilderActivity
import androidx.activity.ComponentActivity

class CatalogueAddProductContract : ActivityResultContract<Bundle, Boolean>() {
    override fun createIntent(context: Context, input: Bundle): Intent {
        // The cast throws ClassCastException if the caller's Context is not a ComponentActivity.
        return Intent( context as ComponentActivity, CatalogueAddProductBuilderActivity::class.java).apply {
            putExtra("BUNDLE", input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return if(resultCode == Activity.RESULT_OK && intent != null) {
            // The result is true only if the returned "BUNDLE" holds ADDED_PRODUCT set to true. A
            // missing bundle or key gives false, as does any result code other than RESULT_OK.
            intent.getBundleExtra("BUNDLE")?.getBoolean("ADDED_PRODUCT") == true
        } else {
            false
        }
    }
}

/*
 * A callback invoked as a plain function: it hides the error layout, sets RESULT_OK before finish
 * so the caller receives it, then closes the activity.
 */
package app.vendor

import android.app.Activity
import com.seldeno.android.ui.vendor_management.ui.AddVendorsActivity
import com.seldeno.android.utils.gone

class HideErrorAndFinish(val activity: AddVendorsActivity) :
    () -> Unit {
    override fun invoke() {

        activity.binding.llError.gone()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}

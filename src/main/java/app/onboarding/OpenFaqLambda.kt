/*
 * A no-argument function object that opens a fixed FAQ web address from the onboarding activity.
 */
package app.onboarding

import android.net.Uri
import com.seldeno.android.ui.supplierOnbaord.SupplierOnboardActivity
import com.seldeno.android.utils.openUrl
import kotlin.jvm.internal.Lambda

class OpenFaqLambda (
    private val activity: SupplierOnboardActivity
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val url = Uri.parse("https://link.faq.example/talangindulu")
        openUrl(activity, url)
    }

}

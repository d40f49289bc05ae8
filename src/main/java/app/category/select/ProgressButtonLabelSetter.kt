/*
 * Supplies the go_on label to a progress button's settings when it is invoked.
 */
package app.category.select

import com.github.razir.progressbutton.ProgressParams
import com.tokoko.and.R
import com.seldeno.android.ui.bussiness_category.SelectBusinessCategoryActivity

class ProgressButtonLabelSetter(val activity: SelectBusinessCategoryActivity) :
    Function1<ProgressParams, Unit> {
    override fun invoke(progressButton: ProgressParams) {
        progressButton.buttonText = activity.getString(R.string.go_on)
    }
}

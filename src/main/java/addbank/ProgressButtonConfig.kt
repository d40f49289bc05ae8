/*
 * Sets the check-bank button's label and progress color while in progress.
 */
package addbank

import com.github.razir.progressbutton.ProgressParams
import com.tokoko.and.R

val modifyInsuranceButton: Function1<ProgressParams, Unit> = {
    it.buttonTextRes = R.string.check_bank
    it.progressColor = -1
}

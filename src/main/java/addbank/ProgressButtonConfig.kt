package addbank

import com.github.razir.progressbutton.ProgressParams as i_2
import com.tokoko.and.R

/**
 * Shared configuration. It holds no state, so every caller gets identical settings.
 */
val modifyInsuranceButton: Function1<i_2, Unit> = {
    it.buttonTextRes = R.string.check_bank
    it.progressColor = -1
}

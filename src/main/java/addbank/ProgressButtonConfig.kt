package addbank

import com.github.razir.progressbutton.i_2
import com.tokoko.and.R

/**
 * Shared configuration. It holds no state, so every caller gets identical settings.
 */
val modifyInsuranceButton: Function1<i_2, Unit> = {
    it.a = R.string.check_bank
    it.c = -1
}

package app.contacts

import android.graphics.Color
import com.github.razir.progressbutton.ProgressParams as i_2
import com.tokoko.and.R

/**
 * Holds no state; each call sets the same two fields on the passed i_2.
 */
object CheckBankProgressSetup: (i_2) -> Unit {
    override fun invoke(params: i_2) {
        params.buttonTextRes = R.string.check_bank
        params.progressColor = Color.WHITE
    }
}

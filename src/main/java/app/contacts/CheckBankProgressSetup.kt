package app.contacts

import android.graphics.Color
import com.github.razir.progressbutton.ProgressParams
import com.tokoko.and.R

/**
 * Holds no state; each call sets the same two fields on the passed ProgressParams.
 */
object CheckBankProgressSetup: (ProgressParams) -> Unit {
    override fun invoke(params: ProgressParams) {
        params.buttonTextRes = R.string.check_bank
        params.progressColor = Color.WHITE
    }
}

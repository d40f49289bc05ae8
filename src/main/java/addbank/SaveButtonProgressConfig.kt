/*
 * A singleton configuration lambda that sets a progress button's text to the save string and its
 * progress color to white.
 */
package addbank

import android.graphics.Color
import com.github.razir.progressbutton.ProgressParams
import com.tokoko.and.R

object SaveButtonProgressConfig: (ProgressParams) -> Unit {
    override fun invoke(BtnConfig: ProgressParams) {
        BtnConfig.buttonTextRes = R.string.save
        BtnConfig.progressColor = Color.WHITE
    }
}

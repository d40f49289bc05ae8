package addbank

import android.graphics.Color
import com.github.razir.progressbutton.ProgressParams as i_2
import com.tokoko.and.R

/**
 * Supplies the save label and white colour to the progress button's config.
 */
object SaveButtonProgressConfig: (i_2) -> Unit {
    override fun invoke(BtnConfig: i_2) {
        // Writes into the config object passed in rather than building a new one.
        BtnConfig.buttonTextRes = R.string.save
        BtnConfig.progressColor = Color.WHITE
    }
}

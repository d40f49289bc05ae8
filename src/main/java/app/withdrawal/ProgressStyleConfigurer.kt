/*
 * Sets a progress button's ProgressParams text to the withdrawal title string and its progress
 * color.
 */
package app.withdrawal

import com.github.razir.progressbutton.ProgressParams
import com.tokoko.and.R

object ProgressStyleConfigurer : (ProgressParams) -> Unit {
    override fun invoke(config: ProgressParams) {
        config.buttonTextRes = R.string.withdrawal_title
        config.progressColor = -1
    }
}

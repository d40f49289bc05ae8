/*
 * Progress settings passed to showProgress on the save button: keeps the save_selection label and
 * sets progress colour -1.
 */
package obtalia

import com.github.razir.progressbutton.ProgressParams
import com.tokoko.and.R

object ProgressButtonConfigurer : Function1<ProgressParams, Unit> {
    override fun invoke(params: ProgressParams) {
        params.buttonTextRes = R.string.save_selection
        params.progressColor = -1
    }
}

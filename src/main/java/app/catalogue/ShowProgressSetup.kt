/*
 * Sets a progress button's busy text to the wait_minute string and sets its progress color while
 * the button shows progress.
 */
package app.catalogue

import com.github.razir.progressbutton.ProgressParams
import com.tokoko.and.R

val ShowProgressSetup:  (ProgressParams) -> Unit =  { p ->
    p.buttonTextRes = R.string.wait_minute
    p.progressColor = -1
}

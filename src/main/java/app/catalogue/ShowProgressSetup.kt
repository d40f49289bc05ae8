package app.catalogue

import com.github.razir.progressbutton.i_2
import com.tokoko.and.R

/**
 * Assigns the wait_minute string resource and -1 to the passed options.
 */
val ShowProgressSetup:  (i_2) -> Unit =  { p ->
    p.a = R.string.wait_minute
    p.c = -1
}

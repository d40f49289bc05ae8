package app.storelink

import android.graphics.Color
import com.github.razir.progressbutton.ProgressParams
import com.tokoko.and.R

/**
 * The store link sheet's save button while the new link is saved: "wait a moment" beside a white
 * spinner.
 */
object ProgressStyleConfig : (ProgressParams) -> Unit {
    @JvmField
    val DEFAULT_STYLE: (ProgressParams) -> Unit = this

    override fun invoke(config: ProgressParams) {
        config.buttonTextRes = R.string.wait_minute
        config.progressColor = Color.WHITE
    }
}

/*
 * Configures a progress button so it keeps the save label as its text and draws its spinner in
 * white.
 */
package app.buyerorder

import android.graphics.Color
import com.github.razir.progressbutton.ProgressParams
import com.tokoko.and.R

object SaveButtonProgress : Function1<ProgressParams, kotlin.Unit> {
    override operator fun invoke(params: ProgressParams): kotlin.Unit {
        params.buttonTextRes = R.string.save
        params.progressColor = Color.WHITE
        return Unit
    }
}

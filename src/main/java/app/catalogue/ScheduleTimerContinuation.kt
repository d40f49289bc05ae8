package app.catalogue

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.seldeno.android.ui.catalogue_builder.CatalogueAddProductBuilderActivity
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import java.util.TimerTask

suspend fun CatalogueAddProductBuilderActivity.scheduleTimer() {
    // This returns without suspending. The task runs once after 1000 ms on
    // the Timer's own thread, not the main thread.
    Timer().schedule(object: TimerTask() {
        override fun run() {
            intent = Intent()
            val bundle = Bundle().apply {
                putBoolean("ADDED_PRODUCT", true)
            }
            intent.putExtra("BUNDLE", bundle)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }, 1000L)
}

/** The class form that ChangeObserver launches once the products are added. */
class ScheduleTimerContinuation(private val activity: CatalogueAddProductBuilderActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.scheduleTimer()
}

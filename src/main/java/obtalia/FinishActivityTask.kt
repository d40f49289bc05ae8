package obtalia

// INTERIM import app.kyc.DispatchRunnable (until it is in the build: it waits on screens of other parts; restore then)
import java.util.TimerTask

class FinishActivityTask(private val fragment: ObtaLiaFragment) : TimerTask() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun run() {
        // INTERIM, until app.kyc.DispatchRunnable is in the build (restore then): the save button's
        // progress and the "main account chosen" toast are not shown yet.
        // fragment.activity?.runOnUiThread(DispatchRunnable(fragment))
        fragment.activity?.finish()
    }
}

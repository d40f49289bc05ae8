/*
 * A singleton function object; each call creates a new single-thread ExecutorService that the
 * caller owns and must shut down.
 */
package id.lanvira.privypass_liveness.feature

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object ExecutorFactory : () -> ExecutorService {
    override fun invoke(): ExecutorService {
        return Executors.newSingleThreadExecutor()
    }
}

/*
 * Creates the eager instances queued in the scope registry, then clears that queue so they are not
 * created again; at DEBUG level the same work is timed.
 */
package app.di

import kotlin.system.measureNanoTime
import logging.Level

class KoinApplication{


    val koinApp : ModuleLoader = ModuleLoader()

    private var createdAtStart = true

    fun createEagerInstances(){
        val app = koinApp
        app.logger.info("create eager instances ...")
        if (app.logger.isAt(Level.DEBUG)) {
            val time = measureNanoTime {
                val list = app.scopeRegistry.pendingInstances
                app.scopeRegistry.createInstances(list)
                list.clear()
            }
            // Nanoseconds over 1,000,000.0 give milliseconds, so 2,500,000 ns logs 2.5 ms.
            app.logger.debug("eager instances created in ${time / 1000000.0} ms")

        } else {
            val list = app.scopeRegistry.pendingInstances
            app.scopeRegistry.createInstances(list)
            list.clear()
        }


    }

}

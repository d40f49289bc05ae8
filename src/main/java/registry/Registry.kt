/*
 * Holds one global ModuleLoader, which must be set before it is read.
 */
package registry

import app.di.ModuleLoader

object Registry {
    lateinit var provider: ModuleLoader
}

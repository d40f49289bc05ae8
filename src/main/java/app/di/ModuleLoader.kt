/*
 * Loads module lists into two registries. Each module is first expanded with its nested
 * submodules. Every flattened module is then loaded into the scope registry and its instance keys
 * are queued as pending. Only after that pass are all node entries added to the node registry.
 */
package app.di

import core.ScopeRegistry
import logging.Logger
import logging.PrintLogger
import modules.KotlinUnit
import registry.tree.NodeRegistry

class ModuleLoader {

    val instanceRegistry = NodeRegistry(this)

    val scopeRegistry = ScopeRegistry(this)


    var logger : Logger = PrintLogger()

    fun loadModules(modules : List<KotlinUnit>,
                    allowOverride : Boolean){
        val flattenedModules = flatten(modules)
        flattenedModules.forEach {
            scopeRegistry.loadModule(it,allowOverride)
            scopeRegistry.pendingInstances.addAll(it.instanceKeys)

        }
        flattenedModules.forEach{ m ->
            instanceRegistry.nodes.addAll(m.nodeEntries)
        }
    }

    /**
     * Depth-first walk: a module's submodules go in front of the remaining list, so [A(B,C), D]
     * yields A, B, C, D, and the set keeps only the first position of a module met twice.
     */
    private fun flatten(modules: List<KotlinUnit>): Set<KotlinUnit>{
        var remainingModules = modules
        var flattenedModules  = emptySet<KotlinUnit>()

        while( remainingModules.isNotEmpty() ){
            val head = remainingModules.firstOrNull() ?: error("Flatten - No head element in list")
            remainingModules = remainingModules.drop(1)
            if (head.submodules.isEmpty()) {
                flattenedModules = flattenedModules.plus( head)
            } else {
                remainingModules = head.submodules + remainingModules
                flattenedModules = flattenedModules.plus( head)
            }
        }

        return flattenedModules
    }


}

/*
 * Tracks scopes for a ModuleLoader, starting with a root DefinitionScope named _root_ in both
 * collections.
 */
package registry.tree

import app.di.ModuleLoader
import scope.DefinitionScope
import value.HasValue
import value.StringValue
import java.util.concurrent.ConcurrentHashMap

class NodeRegistry(val store: ModuleLoader) {

    val nodes = HashSet<HasValue>()
    val nodesByName = ConcurrentHashMap<String, DefinitionScope>()
    /**
     * Must stay above init, because Kotlin runs initializers in declaration order and init reads
     * rootNode.
     */
    val rootNode = DefinitionScope(rootSegment, RootName, true, store)

    init {
        nodes += rootNode.segment
        nodesByName[rootNode.name] = rootNode
    }

    companion object {
        private const val RootName = "_root_"
        val rootSegment: StringValue = StringValue(RootName)
        val EMPTY: NodeRegistry? = null
    }
}

package app.navigation

import core.NavDestination

internal object NavDestinationMatcher {
    /**
     * True when destinationId equals the destination's id or an ancestor graph's id. The walk
     * stops at a null parent.
     */
    fun matchesDestination(currentDestination: NavDestination, destinationId: Int): Boolean {
        // Walks from the destination up through its parent graphs
        generateSequence(currentDestination) { it.parent }.forEach {
            if (it.id == destinationId) {
                return true
            }
        }
        return false
    }
}

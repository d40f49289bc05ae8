/*
 * Keeps a menu bar's checked item in step with navigation: on each destination change, a menu item
 * is checked when its id matches the destination or one of its parent graphs.
 */
package app.navigation

import android.os.Bundle
import core.NavController
import core.NavDestination
import core.NavGraph
import java.lang.ref.WeakReference
import widget.MenuBarView

internal class MenuNavigationListener(
    private val viewRef: WeakReference<MenuBarView>,
    private val navController: NavController
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        val view = viewRef.get()
        // Once the view has been collected, the listener removes itself from the controller, so it
        // stops firing for a view that no longer exists.
        if (view == null) {
            navController.onDestinationChangedListeners.remove(this)
            return
        }
        if(destination is NavGraph) return
        val menu = view.menu
        val size = menu.size()
        for (index in 0 until size) {
            val item = menu.getItem(index)
            if (NavDestinationMatcher.matchesDestination(destination, item.itemId)) {
                item.isChecked = true
            }
        }
    }
}

/*
 * Records failed okhttp routes so callers can mark, clear and test them.
 */
package app.routing

import okhttp3.Route

class FailedRouteTracker {
    /**
     * Every method locks this instance; adding a route twice keeps one entry.
     */
    private val failedRoutes = LinkedHashSet<Route>()

    @Synchronized
    fun removeFailedRoute(route: Route) {
        failedRoutes.remove(route)
    }

    @Synchronized
    fun addFailedRoute(failedRoute: Route) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized
    fun containsFailedRoute(route: Route): Boolean {
        return failedRoutes.contains(route)
    }
}

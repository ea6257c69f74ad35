// Stand-in for Flutter's NavigationChannel: keeps the stack of routes the app pushes to the Dart navigator and tells the views showing it.
package io.flutter.embedding.engine.systemchannels

import java.util.concurrent.CopyOnWriteArrayList

class NavigationChannel {

    private val routeStack = ArrayDeque<String>()
    private val listeners = CopyOnWriteArrayList<(String?) -> Unit>()

    /** The routes pushed and not popped, oldest first. */
    val routes: List<String>
        get() = synchronized(routeStack) { routeStack.toList() }

    fun pushRoute(route: String) {
        synchronized(routeStack) { routeStack.addLast(route) }
        notifyTop()
    }

    /** Pops the top route; with none pushed, nothing happens. */
    fun popRoute() {
        synchronized(routeStack) { routeStack.removeLastOrNull() }
        notifyTop()
    }

    /** listener hears the top route (null when none) after every change. */
    internal fun addRouteListener(listener: (String?) -> Unit) {
        listeners.add(listener)
    }

    internal fun removeRouteListener(listener: (String?) -> Unit) {
        listeners.remove(listener)
    }

    internal fun clear() {
        synchronized(routeStack) { routeStack.clear() }
        notifyTop()
        listeners.clear()
    }

    private fun notifyTop() {
        val top = routes.lastOrNull()
        for (listener in listeners) listener(top)
    }
}

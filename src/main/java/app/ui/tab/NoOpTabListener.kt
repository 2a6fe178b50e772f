package app.ui.tab

import tabs.TabListener

/**
 * Open so subclasses override only what they need; selection does nothing here.
 */
open class NoOpTabListener : TabListener {

    override fun onTabSelected(position: Int) {
        // no-op
    }
}

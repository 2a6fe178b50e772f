/*
 * Implements both tab selection callbacks as empty bodies, so subclasses of this open class
 * override only what they need.
 */
package app.ui.tab

import com.flyco.tablayout.listener.OnTabSelectListener

open class NoOpTabListener : OnTabSelectListener {

    override fun onTabSelect(position: Int) {
        // no-op
    }

    override fun onTabReselect(position: Int) {
        // no-op
    }
}

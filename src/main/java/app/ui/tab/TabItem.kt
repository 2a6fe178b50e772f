/*
 * Immutable CustomTabEntity holding a title and two drawable ids. @JvmOverloads lets Java callers
 * omit the icons, which then default to 0.
 */
package app.ui.tab

import com.flyco.tablayout.listener.CustomTabEntity

class TabItem @JvmOverloads constructor(
    private val title: String,
    private val selectedDrawable: Int = 0,
    private val unselectedDrawable: Int = 0
) : CustomTabEntity {

    override fun getTabSelectedIcon(): Int = selectedDrawable

    override fun getTabUnselectedIcon(): Int = unselectedDrawable

    override fun getTabTitle(): String = title
}

package app.ui.tab

import tabs.TabEntity

class TabItem @JvmOverloads constructor(
    private val title: String,
    private val selectedDrawable: Int = 0,
    private val unselectedDrawable: Int = 0
) : TabEntity {

    override fun getTabSelectedIcon(): Int = selectedDrawable

    override fun getTabUnselectedIcon(): Int = unselectedDrawable

    override fun getTabTitle(): String = title
}

/*
 * Success handler for clearing video history: passes the returned message, which may be null, to
 * the presenter's view.
 */
package com.dratavan.erban.home.presenter

internal class VideoPlaylistClearSuccess(
    private val presenter: VideoHistoryListPresenter
) : (String?) -> Unit {
    override fun invoke(message: String?) {
        presenter.mvpView?.showVideoMessage(message)
    }
}

/*
 * Error handler for clearing video history: shows the throwable's message on the presenter's view,
 * if one is attached, then prints the stack trace.
 */
package com.dratavan.erban.home.presenter

internal class VideoPlaylistClearError(
    private val presenter: VideoHistoryListPresenter
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        presenter.mvpView?.showVideoLoadError(throwable.message)
        throwable.printStackTrace()
    }
}

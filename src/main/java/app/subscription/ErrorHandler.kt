package app.subscription

/**
 * A failed download is shown on the screen, if it is started.
 */
class ErrorHandler(val session: DownloadSession) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        session.view?.showDownloadError()
    }
}

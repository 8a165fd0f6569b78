package chain

/**
 * A status screen the navigator can move on. Each screen implements all five calls; the call for
 * the screen itself does nothing.
 */
interface LandingView {
    fun navigateToNoMdm()
    fun navigateToNoConfiguration()
    fun navigateToInnerZone()
    fun navigateToOuterZone()
    fun navigateToUndefinedZone()
}

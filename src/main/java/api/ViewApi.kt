package api

interface ViewApi {

    /**
     * Opens the MDM app's store page; throws when no app can show it.
     */
    fun openMdmStore()
}

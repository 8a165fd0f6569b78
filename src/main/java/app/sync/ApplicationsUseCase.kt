package app.sync

import api.ApplicationsApi

/**
 * Only holds the ApplicationsApi and has no behaviour of its own.
 */
class ApplicationsUseCase(val applicationsApi: ApplicationsApi)

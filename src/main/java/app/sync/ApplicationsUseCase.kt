/*
 * Holds an ApplicationsApi and adds no behaviour of its own.
 */
package app.sync

import backend.ApplicationsApi
class ApplicationsUseCase(val applicationsApi: ApplicationsApi)

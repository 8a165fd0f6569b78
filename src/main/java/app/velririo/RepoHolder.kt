/*
 * Holds one ConfigurationRepository, fixed at construction and exposed as repo.
 */
package app.velririo

import app.geofence.domain.ConfigurationRepository

class RepoHolder(val repo: ConfigurationRepository)

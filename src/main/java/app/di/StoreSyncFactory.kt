/*
 * The two provider slots carry different types per kind. For kind 0 they supply a Context and the
 * database password fetcher for VelriRio; otherwise they supply a configuration repository and the
 * applied API for AppliedAppsSync. In both branches the providers are resolved before the module
 * is null-checked.
 */
package app.di

import api.AppliedApi
import app.velririo.VelriRio
import app.sync.AppliedAppsSync
import app.sync.FetchDatabasePassword
import android.content.Context
import java.util.Objects
import javax.inject.Provider
import repository.ConfigurationRepository
// kind 0 builds the database store, any other kind the applied apps sync
class StoreSyncFactory(
    private val module: Any, private val firstProvider: Provider<*>,
    private val secondProvider: Provider<*>, private val kind: Int
) : Provider<Any> {
    override fun get(): Any {
        return when (kind) {
            0 -> {
                val context = firstProvider.get() as Context
                val fetchDatabasePassword = secondProvider.get() as FetchDatabasePassword
                Objects.requireNonNull(module)
                VelriRio(context, fetchDatabasePassword)
            }
            else -> {
                val repo = firstProvider.get() as ConfigurationRepository
                val api = secondProvider.get() as AppliedApi
                Objects.requireNonNull(module)
                AppliedAppsSync(repo, api)
            }
        }

    }
}

/*
 * Builds the UndefinedZoneTransition from the configuration repository, the current-zone
 * repository and the presenter of the state that follows UNDEFINED. That presenter becomes the
 * transition's next step. The companion create() only forwards its arguments to the constructor.
 */
package app.di

import java.util.Objects
import modules.NotificationModule
import javax.inject.Provider
import repository.ConfigurationRepository
import transition.Presenter
import transition.UndefinedZoneTransition
import zone.ZoneState
import app.sync.CurrentZoneStateRepo

class ConfigurationFactory(private val module: NotificationModule,
                           private val configurationRepoProvider: Provider<ConfigurationRepository>,
                           private val repoProvider: Provider<CurrentZoneStateRepo>,
                           private val   transitionProvider: Provider<*>,
                           private val chainProvider: Provider<*>) : Provider<Any> {
    override fun get(): Any {
        val configurationRepo = configurationRepoProvider.get()
        val repo = repoProvider.get()
        // The map casts are unchecked, so maps with other key or value types fail only when an
        // entry is used.
        val transitionsMap  = transitionProvider.get() as Map<ZoneState, ZoneState?>
        val zonesMap = chainProvider.get() as Map<ZoneState?, Provider<Presenter>>
        Objects.requireNonNull(module)

        // The lookup takes two steps: transitionsMap gives the state after UNDEFINED, and zonesMap
        // gives that state's presenter provider. If either step misses, for example UNDEFINED has
        // no entry or its target has no presenter, null is passed instead of an exception being
        // thrown.
        return UndefinedZoneTransition(
            configurationRepo,
            repo,
            zonesMap[transitionsMap[ZoneState.UNDEFINED]]?.get()
        )
    }

    companion object {
        fun create(  module: NotificationModule,
                     configurationRepoProvider: Provider<ConfigurationRepository>,
                     repoProvider: Provider<CurrentZoneStateRepo>,
                     transitionProvider :Provider<*>,
                     chainProvider : Provider<*>) : ConfigurationFactory {
            return ConfigurationFactory(module, configurationRepoProvider, repoProvider,
                transitionProvider, chainProvider)
        }
    }
}

/*
 * Kind 0, which create() always sets, builds the OuterZoneTransition from the configuration
 * repository and the presenter of the state that follows IN_OUTER_ZONE. Any other kind reuses the
 * same three slots for a MessengerClient, an AppPackageName and a MessageCallback, and builds an
 * AppsBinder. The module is typed Any and only null-checked, after all three providers are
 * resolved.
 */
package app.di

import app.messenger.MessengerClient
import app.messenger.MessageCallback
import apps.AppPackageName
import binder.AppsBinder
import java.util.Objects
import modules.NotificationModule
import javax.inject.Provider
import repository.ConfigurationRepository
import transition.OuterZoneTransition
import transition.Presenter
import zone.ZoneState

class ZoneChainFactory(private val module: Any,
                       private val repoProvider: Provider<*>,
                       private val   transitionProvider: Provider <*>,
                       private val chainProvider: Provider <*>,
                       private val kind: Int) : Provider<Any> {

    companion object {
        fun create(  module: NotificationModule,  repoProvider: Provider<*>,
                     transitionProvider :Provider<*>,
                     chainProvider : Provider<*>) : ZoneChainFactory {
            return ZoneChainFactory(module, repoProvider, transitionProvider, chainProvider, 0)
        }
    }
    override fun get(): Any? {
        when (kind) {
            0 -> {
                val repo = repoProvider.get() as ConfigurationRepository
                val transitionsMap = transitionProvider.get() as Map<ZoneState?, ZoneState?>
                val zonesMap = chainProvider.get() as Map<ZoneState?, Provider<Presenter>>
                Objects.requireNonNull(module)
                // A missing IN_OUTER_ZONE entry, or a target state with no presenter, yields null
                // as the next presenter rather than an error.
                return OuterZoneTransition(
                    repo,
                    zonesMap[transitionsMap[ZoneState.IN_OUTER_ZONE]]?.get())
            }
            else -> {
                 val binder = repoProvider.get() as MessengerClient
                 val apps = transitionProvider.get() as AppPackageName
                 val logger = chainProvider.get() as MessageCallback
                  Objects.requireNonNull(module)
                // AppsBinder takes the package name first and the client second, which is a
                // different order from the provider slots.
                return AppsBinder(apps, binder, logger)
            }
        }
    }
}

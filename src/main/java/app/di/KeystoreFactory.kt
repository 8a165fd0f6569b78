/*
 * Builds either the NoMdmTransition (kind 0, the only kind create() produces) or a KeystoreCipher
 * (any other kind). The three provider slots carry different types per kind. For kind 0 they
 * supply the applications API, the transition map and the presenter map; for other kinds they
 * supply a Context, a KeyProvider and a KeyStoreHolder.
 */
package app.di

import android.content.Context
import api.ApplicationsApi
import java.util.Objects
import keystore.KeyProvider
import keystore.KeyStoreHolder
import keystore.KeystoreCipher
import modules.NotificationModule
import javax.inject.Provider
import transition.NoMdmTransition
import transition.Presenter
import zone.ZoneState

class KeystoreFactory(private val module: Any,
                      private val apiProvider: Provider<*>,
                      private val transitionProvider: Provider<*>,
                      private val chainProvider: Provider<*>,
                      private val kind: Int) : Provider<Any> {

    companion object {
        fun create(  module: NotificationModule,
                     apiProvider: Provider<*>,
                     transitionProvider :Provider<*>,
                     chainProvider : Provider<*>) : KeystoreFactory {
            return KeystoreFactory(module, apiProvider, transitionProvider, chainProvider, 0)
        }
    }

    override fun get(): Any {
        when (kind) {
            0 -> {
                val config = apiProvider.get() as ApplicationsApi
                val transitionsMap = transitionProvider.get() as Map<ZoneState?, ZoneState?>?
                val zonesMap =
                    chainProvider.get() as Map<ZoneState?, Provider<Presenter>>?
                Objects.requireNonNull(module)
                // Both maps are force-unwrapped, so a null map throws NullPointerException. A
                // missing NO_MDM entry or a target state with no presenter only gives a null next
                // presenter.
                return NoMdmTransition(
                    config,
                    zonesMap!![transitionsMap!![ZoneState.NO_MDM]]?.get()
                )
            }
            else -> {
            // All three providers are resolved before the module is null-checked.
            val context = apiProvider.get() as Context
            val provider = (transitionProvider.get() as KeyProvider)
            val holder = (chainProvider.get() as KeyStoreHolder)

                Objects.requireNonNull(module)
            return KeystoreCipher(context, provider, holder)
            }
        }
    }
}

/*
 * Returns the presenter registered under NO_MDM in the chain map, after null-checking the module.
 */
package app.di

import java.util.Objects
import modules.NotificationModule
import javax.inject.Provider
import transition.Presenter
import zone.ZoneState

object DefaultTransitionProvider {

    fun provideZoneNavigator(
        module: NotificationModule,
        chain: Map<Any?, Any?>
    ): Presenter {
        Objects.requireNonNull(module)
        // getValue throws NoSuchElementException when NO_MDM has no entry, unlike the nullable
        // lookups the transition factories use.
        val presenter = (chain.getValue(ZoneState.NO_MDM) as Provider<Presenter>).get()
        return Objects.requireNonNull(
            presenter,
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }
}

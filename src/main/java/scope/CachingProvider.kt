package scope

import dagger.Lazy
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * dagger's DoubleCheck: the provider builds its instance once and then returns it. The factories
 * are untyped, so cached() is typed by the field it is assigned to.
 */
object CachingProvider {

    @Suppress("UNCHECKED_CAST")
    fun <T> cached(provider: Provider<*>): Provider<T> = DoubleCheck.provider(provider as Provider<T>)

    fun <T> lazy(provider: Provider<T>): Lazy<T> = DoubleCheck.lazy(provider)
}

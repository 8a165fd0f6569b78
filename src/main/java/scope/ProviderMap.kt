package scope

import java.util.Collections
import javax.inject.Provider

/**
 * Provides the map of providers it is built with, as dagger's MapProviderFactory does; marker
 * stands for that factory's synthetic constructor argument and is not read.
 */
class ProviderMap<K, V>(contributions: Map<K, V>, @Suppress("UNUSED_PARAMETER") marker: Any?) : Provider<Any> {

    private val contributions: Map<K, V> = Collections.unmodifiableMap(contributions)

    override fun get(): Any = contributions
}

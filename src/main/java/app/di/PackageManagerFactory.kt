/*
 * Kind 0 wraps the provider's LogWriter in a CommandLogWriter. Any other kind returns the
 * PackageManager of the Context the provider supplies, throwing NullPointerException with the
 * message if it is null. In both branches the holder is only null-checked.
 */
package app.di

import android.content.Context
import java.util.Objects
import app.command.LogWriter
import logging.CommandLogWriter
import javax.inject.Provider
class PackageManagerFactory(private val holder: ContextHolder,
                            private val provider: Provider<*>,
                            private val kind: Int) : Provider<Any> {
    override fun get(): Any {
        return when (kind) {
            0 -> {
                val writer = provider.get() as LogWriter
                Objects.requireNonNull(holder)
                CommandLogWriter(writer)
            }
            else -> {
                val context = provider.get() as Context
                Objects.requireNonNull(holder)
                val instance = context.packageManager
                Objects.requireNonNull(instance,
                    "Cannot return null from a non-@Nullable @Provides method")!!                }
        }
    }
}

package app.di

import api.MessengerApi
import app.geofence.actions.ActionsSender
import app.queue.TaskQueueApi
import java.util.Objects
import keystore.KeyProviderFactory
import modules.NotificationModule
import javax.inject.Provider
class DispatchProvider : Provider<Any> {
    private val provider : Provider<*>
    private var kind = 0
    // the module for kind 0, the messenger API provider for kind 1
    private var dependency : Any? = null

    /**
     * Kind 0: the provider supplies the KeyProvider, handed on as is. It must not be null, or
     * NullPointerException is thrown with the message.
     */
    constructor(module: NotificationModule, provider : Provider<*>) {
        this.dependency = module
        this.provider = provider
    }

    /**
     * Kind 1: provider supplies the TaskQueueApi and apiProvider the MessengerApi. Both are
     * resolved again on every get().
     */
    constructor(provider : Provider<*>, apiProvider : Provider<*>) {
        this.kind = 1
        this.provider = provider
        this.dependency = apiProvider
    }

    override fun get() : Any? {
        return when (kind) {
            0 -> {
                val factory = this.provider.get() as KeyProviderFactory
                Objects.requireNonNull(this.dependency)
                Objects.requireNonNull(
                    factory,
                    "Cannot return null from a non-@Nullable @Provides method"
                )
            }
            else -> ActionsSender(
                this.provider.get() as TaskQueueApi, (this.dependency as Provider<*>).get() as MessengerApi
            )
        }
    }


}

/*
 * Builds the geofence job scheduler from a JobScheduler, the ComponentName of the job and the
 * configuration repository. get() resolves the three providers and hands them to the companion
 * function, which can also be called directly with ready instances.
 */
package app.di

import android.app.job.JobScheduler
import android.content.ComponentName
import app.geofence.GeofenceJobScheduler
import geofence.event.NotificationScheduler
import java.util.Objects
import javax.inject.Provider
import repository.ConfigurationRepository
import data.DataModule

class JobSchedulerFactory(private val module: DataModule,
                          private val jobSchedulerProvider: Provider<JobScheduler>,
                          private val componentNameProvider: Provider<ComponentName>,
                          private val repoProvider: Provider<ConfigurationRepository>) : Provider<Any> {

    companion object {
        /**
         * The module is typed as DataModule here. It is only null-checked, never passed to
         * GeofenceJobScheduler.
         */
        fun provideJobScheduler(
            module: DataModule, instance: JobScheduler,
            name: ComponentName, repo : ConfigurationRepository
        ): NotificationScheduler {
            Objects.requireNonNull(module)
            return GeofenceJobScheduler(instance, name,repo)
        }
    }

    /**
     * Providers are resolved in argument order: the JobScheduler first, then the ComponentName,
     * then the repository.
     */
    override fun get(): Any {
        return provideJobScheduler(module, jobSchedulerProvider.get(),
            componentNameProvider.get(), repoProvider.get())
    }
}

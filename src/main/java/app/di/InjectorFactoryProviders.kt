/*
 * Wraps each of AppComponent's injector factory methods as a javax.inject Provider, one class per
 * screen, service or receiver. Each class keeps only the component and calls its factory method
 * inside get(), so nothing is built until a lookup asks for it, and whether two calls share a
 * factory depends on the component.
 */
package app.di

import dagger.android.AndroidInjector
import javax.inject.Provider

// Each provider hands App's injector map a new injector factory of its screen, service or receiver.

class PermissionsFactoryProvider(private val component: AppComponent) : Provider<AndroidInjector.Factory<*>> {
    override fun get(): AndroidInjector.Factory<*> = component.PermissionsFragmentInjectorFactory()
}

/**
 * TransitionsReceiver is the broadcast target of the geofence PendingIntent that
 * ConfigurationStoreApi registers with Play services.
 */
class TransitionsReceiverFactoryProvider(private val component: AppComponent) : Provider<AndroidInjector.Factory<*>> {
    override fun get(): AndroidInjector.Factory<*> = component.TransitionsReceiverInjectorFactory()
}

/**
 * ActionsJobService is the class that NotificationManagerFactory kind 2 names in its
 * ComponentName.
 */
class ActionsJobServiceFactoryProvider(private val component: AppComponent) : Provider<AndroidInjector.Factory<*>> {
    override fun get(): AndroidInjector.Factory<*> = component.ActionsJobServiceInjectorFactory()
}

class ClearDataAllowedFactoryProvider(private val component: AppComponent) : Provider<AndroidInjector.Factory<*>> {
    override fun get(): AndroidInjector.Factory<*> = component.ClearDataAllowedFragmentInjectorFactory()
}

class ClearDataDisallowedFactoryProvider(private val component: AppComponent) : Provider<AndroidInjector.Factory<*>> {
    override fun get(): AndroidInjector.Factory<*> = component.ClearDataDisallowedFragmentInjectorFactory()
}

/**
 * The inner, undefined and outer zone fragments share one name pattern with the IN_ZONE, UNDEFINED
 * and IN_OUTER_ZONE states of the route chain in ZoneDetailsFactory.
 */
class InnerZoneFactoryProvider(private val component: AppComponent) : Provider<AndroidInjector.Factory<*>> {
    override fun get(): AndroidInjector.Factory<*> = component.InnerZoneFragmentInjectorFactory()
}

class UndefinedZoneFactoryProvider(private val component: AppComponent) : Provider<AndroidInjector.Factory<*>> {
    override fun get(): AndroidInjector.Factory<*> = component.UndefinedZoneFragmentInjectorFactory()
}

class OuterZoneFactoryProvider(private val component: AppComponent) : Provider<AndroidInjector.Factory<*>> {
    override fun get(): AndroidInjector.Factory<*> = component.OuterZoneFragmentInjectorFactory()
}

class SplashFactoryProvider(private val component: AppComponent) : Provider<AndroidInjector.Factory<*>> {
    override fun get(): AndroidInjector.Factory<*> = component.SplashActivityInjectorFactory()
}

/**
 * The no-MDM and no-configuration fragments share their names with the NO_MDM and NO_CONFIGURATION
 * states, the two ends of that route chain.
 */
class NoMdmFactoryProvider(private val component: AppComponent) : Provider<AndroidInjector.Factory<*>> {
    override fun get(): AndroidInjector.Factory<*> = component.NoMdmFragmentInjectorFactory()
}

class NoConfigurationFactoryProvider(private val component: AppComponent) : Provider<AndroidInjector.Factory<*>> {
    override fun get(): AndroidInjector.Factory<*> = component.NoConfigurationFragmentInjectorFactory()
}

/**
 * Like every class here, a component without this factory method fails only when get() is called.
 */
class LandingFactoryProvider(private val component: AppComponent) : Provider<AndroidInjector.Factory<*>> {
    override fun get(): AndroidInjector.Factory<*> = component.LandingFragmentInjectorFactory()
}

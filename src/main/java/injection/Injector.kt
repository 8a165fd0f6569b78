package injection

import dagger.android.AndroidInjector

/**
 * The injectors AppComponent builds: dagger-android's AndroidInjector for any instance, so the
 * injectors and their factories need no type argument.
 */
interface Injector : AndroidInjector<Any> {

    interface Factory : AndroidInjector.Factory<Any> {
        override fun create(instance: Any): Injector
    }
}

// Names that the first commit imports from package di, mapped to the classes that fill them.
package di

typealias HasComponent = dagger.android.HasAndroidInjector

// Names that the first commit imports from package injection, mapped to the classes that fill them.
package injection

typealias HasComponent = dagger.android.HasAndroidInjector

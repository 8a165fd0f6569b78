// Names that the first commit imports from package splash, mapped to the classes that fill them.
package splash

typealias SplashPresenter = presentation.SplashPresenter

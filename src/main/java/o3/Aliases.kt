// Names that the first commit uses from package o3, mapped to the classes that fill them.
package o3

typealias a_2 = io.reactivex.rxjava3.disposables.CompositeDisposable

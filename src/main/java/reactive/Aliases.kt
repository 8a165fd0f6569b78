// Names that the first commit imports from package reactive, mapped to the classes that fill them.
package reactive

typealias EventObservable<T> = io.reactivex.rxjava3.core.Observable<T>
typealias ObservableFactory<T> = io.reactivex.rxjava3.core.Single<T>

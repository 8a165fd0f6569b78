// Names that the first commit imports from package disposables, mapped to the classes that fill them.
package disposables

typealias DisposableBag = io.reactivex.rxjava3.disposables.CompositeDisposable

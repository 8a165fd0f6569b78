// Names that the first commit uses from package q3, mapped to the RxJava 3 functional interfaces
// that fill them.
package q3

typealias Action = io.reactivex.rxjava3.functions.Action
typealias Function<T1, T2> = io.reactivex.rxjava3.functions.Function<T1, T2>
typealias Predicate<T> = io.reactivex.rxjava3.functions.Predicate<T>
typealias a_2 = io.reactivex.rxjava3.functions.Action
typealias b_2<T> = io.reactivex.rxjava3.functions.Consumer<T>
typealias d_2<T> = io.reactivex.rxjava3.functions.Predicate<T>
typealias e_2<T> = io.reactivex.rxjava3.functions.Supplier<T>

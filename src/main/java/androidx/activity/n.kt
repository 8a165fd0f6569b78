// Maps the shrunk static helper `androidx.activity.n` that the first commit calls to the real
// libraries: dagger-android injection, RxJava 3 subscriptions and the view-tree owner setter.
package androidx.activity

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.DisposableContainer

object n {
    fun u(fragment: Fragment) = AndroidSupportInjection.inject(fragment)
    fun v(instance: Any, injectorOwner: Any) = (injectorOwner as HasAndroidInjector).androidInjector().inject(instance)
    fun e(disposable: Disposable, container: DisposableContainer) = container.add(disposable)
    fun m(observable: Observable<*>): Disposable = observable.subscribe()
    fun l(completable: Completable): Disposable = completable.subscribe()
    fun E(view: View, owner: LifecycleOwner) = view.setViewTreeLifecycleOwner(owner)
}

// Maps the shrunk view-tree helper `androidx.lifecycle.g0_2` that the first commit calls to the
// real setter of the view tree's ViewModelStoreOwner.
package androidx.lifecycle

import android.view.View

object g0_2 {
    fun a(view: View, owner: ViewModelStoreOwner) = view.setViewTreeViewModelStoreOwner(owner)
}

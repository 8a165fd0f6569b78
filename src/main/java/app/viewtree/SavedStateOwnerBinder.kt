// Maps the view-tree helper that the first commit calls in package app.viewtree to androidx.savedstate.
package app.viewtree

import android.view.View
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

object SavedStateOwnerBinder {
    fun bind(view: View, owner: SavedStateRegistryOwner) = view.setViewTreeSavedStateRegistryOwner(owner)
}

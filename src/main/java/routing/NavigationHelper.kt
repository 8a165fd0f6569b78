package routing

import android.view.View
import androidx.navigation.Navigation

/**
 * Finds the NavController of the navigation host that holds a view.
 */
object NavigationHelper {
    fun findController(view: View): NavigationController = Navigation.findNavController(view)
}

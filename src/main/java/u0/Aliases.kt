// Maps the shrunk navigation names that the first commit uses in package u0 to androidx
// navigation: i_2 is NavController, f0_2.a finds a view's NavController, j navigates to an id.
package u0

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation

typealias i_2 = NavController

object f0_2 {
    fun a(view: View): NavController = Navigation.findNavController(view)
}

fun i_2.j(id: Int) = navigate(id)

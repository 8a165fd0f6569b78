// Maps the shrunk androidx.core helper that the first commit calls in package w to ContextCompat:
// a_2.a is checkSelfPermission.
package w

import android.content.Context
import androidx.core.content.ContextCompat

object a_2 {
    fun a(context: Context, permission: String) = ContextCompat.checkSelfPermission(context, permission)
}

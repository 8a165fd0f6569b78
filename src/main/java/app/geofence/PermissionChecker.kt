/*
 * Reports which location permission the app should request next. Fine location is checked first,
 * and background location only once fine is granted.
 */
package app.geofence

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import permissions.PermissionItem
import permissions.PermissionSource
import androidx.core.content.ContextCompat

class PermissionChecker(val context: Context) : PermissionSource {

    override fun getMissingPermissions(): List<PermissionItem> {

        val backgroundLocationRequested: PermissionItem

        // At most one item is returned. A caller that gets fine location calls again afterwards to
        // learn whether background location is still needed.
        when {
            ContextCompat.checkSelfPermission(context, fineLocationPermission.name) != PackageManager.PERMISSION_GRANTED -> {
                return listOf(fineLocationPermission)
            }

            // Background location is a separate permission only from API 29, so older versions are
            // complete after fine location.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {

                backgroundLocationRequested = backgroundLocationPermission

                if (ContextCompat.checkSelfPermission(context, backgroundLocationRequested.name) == PackageManager.PERMISSION_GRANTED) {
                        return emptyList()
                    }
                return listOf(backgroundLocationRequested)
            }

            else -> {
                return emptyList()
            }
        }
    }

    companion object {
        val fineLocationPermission = PermissionItem(
            "android.permission.ACCESS_FINE_LOCATION"
        )

        @SuppressLint("InlinedApi")
        val backgroundLocationPermission = PermissionItem(
            "android.permission.ACCESS_BACKGROUND_LOCATION"
        )
    }
}

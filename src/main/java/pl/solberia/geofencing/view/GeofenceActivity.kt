/*
 * Shows the geofence layout and makes its "more" button visible, with a click listener attached.
 */
package pl.solberia.geofencing.view

import app.activity.DelegateActivity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import pl.solberia.geofencing.R
import app.geofence.ui.MenuOrZoneClickListener

class GeofenceActivity : DelegateActivity() {

    companion object {
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_geofence)

        // The "more" icon is made visible here in code before its listener is attached.
        findViewById<ImageView>(R.id.more).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.more).setOnClickListener(MenuOrZoneClickListener(this, 0))
    }

}

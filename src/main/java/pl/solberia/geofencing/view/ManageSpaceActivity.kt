/*
 * Activity that only inflates the manage-space layout; any behaviour comes from its superclass and
 * that layout.
 */
package pl.solberia.geofencing.view

import app.activity.DelegateActivity
import android.os.Bundle
import pl.solberia.geofencing.R

class ManageSpaceActivity : DelegateActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_space)
    }
}

/*
 * Fragment side of the permissions screen: it attaches itself to PermissionsPresenter only between
 * onStart and onStop, so the presenter's calls reach a started view. A Grant click goes to
 * ViewClickListener with this fragment and 1. Each request result, granted or denied, returns to
 * onPermissionsResult, which may apply the pending configuration and then checks again.
 */
package pl.solberia.geofencing.view.permissions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.ui.ViewClickListener
import dagger.android.support.AndroidSupportInjection
import permissionsview.PermissionsPresenter
import permissionsview.PermissionsView
import pl.solberia.geofencing.R

/**
 * Asks for the location permissions the app still misses, in PermissionChecker's order (fine
 * location first, then background location), one request per Grant.
 */
class PermissionsFragment : Fragment(), PermissionsView {

    lateinit var presenter: PermissionsPresenter

    /**
     * Registered when the fragment is constructed, since registerForActivityResult must run before
     * the fragment is created. The callback ignores the result map and lets the presenter re-read
     * the missing permissions.
     */
    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        presenter.onPermissionsResult()
    }

    override fun onAttach(context: Context) {
        // Injects before super.onAttach so that presenter is set before any lifecycle callback
        // uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_permissions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.grantPermissions).setOnClickListener(ViewClickListener(this, 1))
    }

    override fun onStart() {
        super.onStart()
        // Set before check so that check's showGranted or showMissing reaches this view.
        presenter.listener = this
        presenter.check()
    }

    override fun onStop() {
        super.onStop()
        // Once listener is cleared, later results update no view until onStart attaches the
        // fragment again and checks.
        presenter.listener = null
    }

    override fun requestPermissions(permissions: List<String>) {
        permissionRequest.launch(permissions.toTypedArray())
    }

    override fun showMissing(text: String) {
        requireView().findViewById<TextView>(R.id.permissionsDescription).text = text
        requireView().findViewById<Button>(R.id.grantPermissions).isEnabled = true
    }

    override fun showGranted() {
        requireView().findViewById<TextView>(R.id.permissionsDescription).setText(R.string.permissions_granted)
        requireView().findViewById<Button>(R.id.grantPermissions).isEnabled = false
    }
}

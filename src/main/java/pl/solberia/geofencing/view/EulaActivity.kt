/*
 * Shows the EULA text from a string resource in a WebView, with a visible back button and a title
 * in the toolbar.
 */
package pl.solberia.geofencing.view

import app.activity.DelegateActivity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.webkit.WebView
import pl.solberia.geofencing.R
import app.geofence.ui.EulaOrNoMdmClickListener

class EulaActivity : DelegateActivity() {

    companion object {
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        findViewById<ImageView>(R.id.back).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.back).setOnClickListener(EulaOrNoMdmClickListener(this, 0))
        findViewById<TextView>(R.id.toolbarInfo).setText(R.string.eula_title)
        // The android_res base URL lets relative links in the HTML resolve to app resources. A
        // null MIME type makes the WebView treat the content as text/html.
        findViewById<WebView>(R.id.web_view).loadDataWithBaseURL("file:///android_res/", getString(R.string.eula), null, null, null)
    }

}

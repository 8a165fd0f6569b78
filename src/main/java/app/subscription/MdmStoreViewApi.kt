package app.subscription

import android.content.Context
import android.content.Intent
import android.net.Uri
import api.ViewApi
import app.geofence.MdmAppChecker

class MdmStoreViewApi(private val context: Context) : ViewApi {

    override fun openMdmStore() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MdmAppChecker.MDM_PACKAGE_NAME))
        // NEW_TASK is needed because the context may not be an Activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

package app.messenger

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.jakewharton.rxrelay3.PublishRelay

/**
 * Publishes the package name of every installed package, so a recipient that was not installed
 * can be bound once it is.
 */
class AppInstalledReceiver(val relay: PublishRelay<String>) : BroadcastReceiver() {

    val intentFilter = lazy {
        IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply {
            // Package broadcasts carry a package: data URI; without the scheme nothing matches.
            addDataScheme("package")
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.data?.schemeSpecificPart?.let { relay.accept(it) }
    }
}

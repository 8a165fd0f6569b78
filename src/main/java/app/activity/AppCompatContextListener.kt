package app.activity

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener

/**
 * Creates the delegate when the activity gets its context, before onCreate, with the state saved
 * under "androidx:appcompat".
 */
class AppCompatContextListener(private val activity: DelegateActivity) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        val delegate = activity.getAppCompatDelegate()
        delegate.installViewFactory()
        delegate.onCreate(activity.savedStateRegistry.consumeRestoredStateForKey("androidx:appcompat"))
    }
}

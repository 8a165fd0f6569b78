package app.activity

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry

/**
 * Saves the delegate's state under the activity's "androidx:appcompat" key.
 */
class AppCompatSavedStateProvider(private val activity: DelegateActivity) : SavedStateRegistry.SavedStateProvider {
    override fun saveState(): Bundle {
        val outState = Bundle()
        activity.getAppCompatDelegate().onSaveInstanceState(outState)
        return outState
    }
}

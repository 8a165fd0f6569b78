/*
 * Routes this activity's content views, menus, theme, title and lifecycle callbacks into a lazily
 * created AppCompatDelegate, giving a FragmentActivity AppCompat behavior. attachBaseContext
 * already uses the delegate to wrap the incoming base context. The forwarded lifecycle methods
 * call super first and the delegate second. Every setContentView and addContentView first
 * registers the activity as an owner on the decor view. Up navigation from the home item is
 * handled here, rebuilding the parent task when the parent lives elsewhere.
 */
package app.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatCallback
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.FragmentActivity
import pl.solberia.geofencing.R
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.core.app.ActivityCompat
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

/**
 * Activity that sends content, menu, theme and lifecycle calls to an AppCompatDelegate it creates on
 * first use.
 */
open class DelegateActivity : FragmentActivity(), AppCompatCallback {
    /**
     * Null until getAppCompatDelegate first runs; it is public and mutable, so assigning it
     * replaces the delegate that every forwarding method uses.
     */
    @JvmField
    var delegate: AppCompatDelegate? = null

    init {
        // Registered in the constructor so both hooks are in place before saved state is restored
        // and before the context becomes available.
        savedStateRegistry.registerSavedStateProvider(
            "androidx:appcompat",
            AppCompatSavedStateProvider(this)
        )
        addOnContextAvailableListener(AppCompatContextListener(this))
    }

    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val handled: Boolean
        // Before API 26, a first press of a non-modifier key held with a modifier other than Ctrl
        // is offered to the decor view as a shortcut. On API 25, Alt+S goes there, while Ctrl+S, a
        // key repeat or a bare S falls through to normal handling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
            && !event.isCtrlPressed
            && !KeyEvent.metaStateHasNoModifiers(event.metaState)
            && event.repeatCount == 0
            && !KeyEvent.isModifierKey(event.keyCode)
            && window != null
            && window.decorView != null
            && window.decorView.dispatchKeyShortcutEvent(event)
        ) {
            handled = true
        } else {
            handled = false
        }

        if (handled) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    final override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        // The superclass sees the item first. Only an unconsumed home item with home-as-up display
        // enabled starts Up navigation; every other item returns false.
        if (super.onMenuItemSelected(featureId, item)) {
            return true
        }
        val ab = actionBarCompat
        if (item.itemId == android.R.id.home && ab != null && (ab.displayOptions and ActionBar.DISPLAY_HOME_AS_UP) != 0) {
            // Without a parent activity intent there is nowhere to go up to, so the item stays
            // unhandled.
            val upIntent = NavUtils.getParentActivityIntent(this) ?: return false
            if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                // Rebuild the parent task stack before leaving this task
                val taskStack = TaskStackBuilder.create(this)
                var parentIntent = resolveParentIntent()
                if (parentIntent == null) {
                    parentIntent = NavUtils.getParentActivityIntent(this)
                }
                if (parentIntent != null) {
                    val component = parentIntent.component
                    // addParentStack needs a component, so an implicit intent is resolved through
                    // the package manager to find one.
                    taskStack.addParentStack(
                        component ?: parentIntent.resolveActivity(packageManager)
                    )
                    taskStack.addNextIntent(parentIntent)
                }
                taskStack.startActivities()
                // If finishAffinity throws IllegalStateException, only this activity is finished.
                try {
                    ActivityCompat.finishAffinity(this)
                } catch (e: IllegalStateException) {
                    finish()
                }
            } else {
                // The parent is in this task, so it is brought forward and the activities above it
                // are cleared.
                NavUtils.navigateUpTo(this, upIntent)
            }
            return true
        }
        return false
    }

    /**
     * Creates the delegate on the first call, with this activity as both host and callback, and
     * returns that same instance afterwards.
     */
    fun getAppCompatDelegate(): AppCompatDelegate {
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, this)
        }
        return delegate!!
    }

    // Registers this activity as owner on the decor view tree
    private fun initViewTreeOwners() {
        // Runs before the delegate installs content, so views it adds can look these owners up
        // from the decor view.
        window.decorView.setViewTreeLifecycleOwner(this)
        window.decorView.setViewTreeViewModelStoreOwner(this)
        window.decorView.setViewTreeSavedStateRegistryOwner(this)
        window.decorView.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, this)
    }

    final override fun addContentView(view: View, params: ViewGroup.LayoutParams) {
        initViewTreeOwners()
        getAppCompatDelegate().addContentView(view, params)
    }

    final override fun attachBaseContext(newBase: Context) {
        // The delegate wraps the context before super stores it, so the delegate is created here,
        // before onCreate.
        super.attachBaseContext(getAppCompatDelegate().attachBaseContext2(newBase))
    }

    final override fun onSupportActionModeFinished(mode: ActionMode) {
    }

    final override fun closeOptionsMenu() {
        val ab = actionBarCompat
        // Calls through only when the window has the options panel feature; otherwise the call
        // does nothing.
        if (window.hasFeature(Window.FEATURE_OPTIONS_PANEL)) {
            super.closeOptionsMenu()
        }
    }

    final override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        event.keyCode
        val ab: ActionBar? = actionBarCompat
        return super.dispatchKeyEvent(event)
    }

    final override fun <T : View?> findViewById(id: Int): T {
        // The lookup goes through the delegate rather than the window. The result is cast
        // unchecked, so a mismatched T fails where the caller uses the view.
        @Suppress("UNCHECKED_CAST")
        return getAppCompatDelegate().findViewById<T>(id) as T
    }

    final override fun onSupportActionModeStarted(mode: ActionMode) {
    }

    final override fun onWindowStartingSupportActionMode(callback: ActionMode.Callback): ActionMode? {
        // Returning null leaves creating the action mode for this callback to the delegate.
        return null
    }

    final override fun getMenuInflater(): MenuInflater {
        return getAppCompatDelegate().getMenuInflater()
    }

    final override fun getResources(): Resources {
        return super.getResources()
    }

    fun onSupportContentChanged() {
    }

    final override fun invalidateOptionsMenu() {
        // Menu invalidation goes to the delegate, as in invalidateAppCompatMenu.
        getAppCompatDelegate().invalidateOptionsMenu()
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        // Framework handling runs first, then the delegate receives the same configuration.
        super.onConfigurationChanged(newConfig)
        getAppCompatDelegate().onConfigurationChanged(newConfig)
    }

    final override fun onContentChanged() {
    }

    final override fun onDestroy() {
        super.onDestroy()
        getAppCompatDelegate().onDestroy()
    }

    final override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return super.onMenuOpened(featureId, menu)
    }

    final override fun onPanelClosed(featureId: Int, menu: Menu) {
        @Suppress("DEPRECATION")
        super.onPanelClosed(featureId, menu)
    }

    @Suppress("DEPRECATION")
    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        getAppCompatDelegate().onPostCreate(savedInstanceState)
    }

    final override fun onPostResume() {
        super.onPostResume()
        getAppCompatDelegate().onPostResume()
    }

    final override fun onStart() {
        super.onStart()
        getAppCompatDelegate().onStart()
    }

    final override fun onStop() {
        super.onStop()
        getAppCompatDelegate().onStop()
    }

    final override fun onTitleChanged(title: CharSequence, color: Int) {
        super.onTitleChanged(title, color)
        // Copies the new title into the delegate so its action bar shows it; the color is not
        // passed on.
        getAppCompatDelegate().setTitle(title)
    }

    final override fun openOptionsMenu() {
        val ab = actionBarCompat
        // Same guard as closeOptionsMenu.
        if (window.hasFeature(Window.FEATURE_OPTIONS_PANEL)) {
            super.openOptionsMenu()
        }
    }

    fun invalidateAppCompatMenu() {
        getAppCompatDelegate().invalidateOptionsMenu()
    }

    final override fun setContentView(layoutResId: Int) {
        initViewTreeOwners()
        getAppCompatDelegate().setContentView(layoutResId)
    }

    override fun setContentView(view: View) {
        initViewTreeOwners()
        getAppCompatDelegate().setContentView(view)
    }

    final override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        initViewTreeOwners()
        getAppCompatDelegate().setContentView(view, params)
    }

    final override fun setTheme(resid: Int) {
        // The theme goes to the activity first, then to the delegate.
        super.setTheme(resid)
        getAppCompatDelegate().setTheme(resid)
    }

    /**
     * Null when the delegate has no support action bar, for instance under a theme without one;
     * the home item then never triggers Up navigation.
     */
    val actionBarCompat: ActionBar?
        get() = getAppCompatDelegate().getSupportActionBar()
    fun resolveParentIntent(): Intent? {
        // Returns the parent activity intent declared for this activity, or null when none is
        // declared.
        return NavUtils.getParentActivityIntent(this)
    }
}

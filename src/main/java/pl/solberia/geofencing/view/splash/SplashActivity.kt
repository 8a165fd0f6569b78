package pl.solberia.geofencing.view.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import app.activity.DelegateActivity
import contract.SplashView
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import pl.solberia.geofencing.R
import pl.solberia.geofencing.view.GeofenceActivity
import presentation.SplashPresenter

/**
 * Activity responsible for performing splash screen.
 *
 * @see SplashPresenter
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : DelegateActivity(), SplashView {

    @set:Inject
    lateinit var presenter: SplashPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // The application must implement HasAndroidInjector; otherwise the activity fails at once with a
        // RuntimeException naming both classes.
        val appComponent = application as? HasAndroidInjector
                ?: throw RuntimeException(
                        String.format(
                                "%s does not implement %s",
                                application::class.java.canonicalName,
                                HasAndroidInjector::class.java.canonicalName))

        // Injects the dependencies of this activity
        appComponent.androidInjector().inject(this)

        presenter.interactor.start()
        // Navigation happens as soon as start() returns, so the splash stays on screen no longer
        // than that call takes.
        navigateToGeofence()
    }

    /**
     * Finishing removes the splash from the back stack, and zero transition animations switch
     * screens without animation.
     */
    override fun navigateToGeofence() {
        startActivity(Intent(this, GeofenceActivity::class.java))
        finish()
        overridePendingTransition(0, 0)
    }
}

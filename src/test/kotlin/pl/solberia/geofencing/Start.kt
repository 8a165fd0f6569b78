package pl.solberia.geofencing

import org.junit.Test
import org.junit.runner.RunWith

/**
 * The start command (README): Robolectric, as the host, creates App with the keystore stand-in
 * installed, the MDM stand-in's package installed and bound, launches SplashActivity and prints
 * the screen it reaches. Not a test: surefire's default includes do not name it.
 */
@RunWith(AppTestRunner::class)
class Start {
    @Test
    fun start() {
        TestSupport.installMdm()
        val screen = TestSupport.screen(TestSupport.launch())
        println("Screen: " + screen.javaClass.simpleName)
        TestSupport.texts(screen).forEach { println("  " + it) }
    }
}

package pl.solberia.geofencing.mdm

import android.app.Application
import app.messenger.RequestBus
import io.reactivex.rxjava3.core.Observable
import mappers.RequestFunction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import pl.solberia.geofencing.AppTestRunner
import pl.solberia.geofencing.TestSupport
import pl.solberia.messenger.data.ImmutableRequest
import requests.PendingRequestSource

/**
 * The MDM's requests reaching RequestBus through the app's Messenger. RequestBus lives as long as
 * its class loader, and every App subscribes to it for good: so this runs in a sandbox of its own
 * (the extra instrumented package only sets it apart) with no App, so that nobody listens at first.
 */
@RunWith(AppTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["pl.solberia.geofencing.mdm.nolistener"])
class MdmRequestIntakeTest {

    @Test
    fun aRequestReachesRequestBusAndTheOneSentBeforeAnyoneListensIsKept() {
        val mdm = TestSupport.installMdm()
        val app = TestSupport.app.packageName
        val kept = ImmutableRequest(1, "profile.geofencing.del", null)
        mdm.sendCommand(app, kept)
        TestSupport.settle()
        assertEquals(kept, RequestBus.pendingRequest?.request)
        val requests = Observable.defer(PendingRequestSource.INSTANCE).map(RequestFunction.INSTANCE).test()
        assertNull(RequestBus.pendingRequest)
        val live = ImmutableRequest(2, "profile.geofencing.sync.actions", null)
        mdm.sendCommand(app, live)
        TestSupport.settle()
        requests.assertValues(kept, live)
        assertNull(RequestBus.pendingRequest)
    }
}

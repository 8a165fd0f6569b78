/*
 * Tests the Messenger link between the app and the installed MDM service on a fresh AppComponent.
 * It covers matching a reply by request id and sending package, the timeout when no reply comes,
 * binding again after a disconnect, and binding once a missing MDM package is installed.
 * connectionManager.connections is keyed by package and shows which binds are live.
 */
package pl.solberia.geofencing.mdm

import android.content.ComponentName
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import pl.solberia.geofencing.AppTestRunner
import pl.solberia.geofencing.TestSupport
import pl.solberia.messenger.data.ImmutableRequest
import pl.solberia.messenger.data.ImmutableResponse
import pl.solberia.messenger.data.ResponseStatus
import stubs.mdm.MdmStandInService
import stubs.mdm.MdmStandInService.Companion.PACKAGE
import java.util.concurrent.TimeoutException

/** The Messenger link with the MDM, on the App's wiring. */
@RunWith(AppTestRunner::class)
class MdmLinkTest {

    /**
     * A single request, reused throughout: replies must carry its id, 7, to match.
     */
    private val request = ImmutableRequest(7, "profile.geofencing.sync.actions", null)

    @Test
    fun aRequestGetsItsMatchedReply() {
        val mdm = TestSupport.installMdm(ResponseStatus.SUCCESS)
        val sync = MdmSupport.component().messengerApi().syncActions().test()
        TestSupport.settle()
        sync.assertComplete()
        assertEquals("profile.geofencing.sync.actions", mdm.requests().single().cmd)
        // fromOf reports the sending package, so the request must have come from the app itself.
        assertEquals(TestSupport.app.packageName, mdm.fromOf(mdm.received.single()))
    }

    @Test
    fun aReplyWithAnotherIdOrFromAnotherPackageIsIgnored() {
        val mdm = TestSupport.installMdm()
        // installMdm gets no status, so the MDM sends no answer of its own. The replies below are
        // sent by hand, and no timeout is set.
        val replies = MdmSupport.component().transportProvider.get().sendRequest(request, null).test()
        TestSupport.settle()
        val app = TestSupport.app.packageName
        mdm.sendToApp(app, ImmutableResponse(request.copy(id = 8), "other id", ResponseStatus.SUCCESS))
        mdm.sendToApp(app, ImmutableResponse(request, "other package", ResponseStatus.SUCCESS), "com.example.other")
        // Only the reply with id 7 from the MDM's package reaches the subscriber. The two before
        // it are dropped without ending the stream.
        mdm.sendToApp(app, ImmutableResponse(request, "matched", ResponseStatus.SUCCESS))
        TestSupport.settle()
        assertEquals(listOf("matched"), replies.values().map { it.payload })
    }

    @Test
    fun noReplyEndsInTheTimeoutError() {
        TestSupport.installMdm()
        // With a timeout of 1 and no reply, the TimeoutException has to arrive within the 2000 ms
        // settle.
        val replies = MdmSupport.component().transportProvider.get().sendRequest(request, 1L).test()
        TestSupport.settle(2000)
        replies.assertError(TimeoutException::class.java)
    }

    @Test
    fun aDisconnectedMdmIsBoundAgain() {
        TestSupport.installMdm()
        val client = MdmSupport.component().transportProvider.get().connectionManager
        TestSupport.settle()
        val first = client.connections.getValue(PACKAGE)
        // Reports the loss the way Android does for a dead service. The client must then put a new
        // connection object in place of this one.
        first.connection.onServiceDisconnected(ComponentName(PACKAGE, MdmStandInService::class.java.name))
        TestSupport.settle()
        assertNotSame(first.connection, client.connections.getValue(PACKAGE).connection)
    }

    @Test
    fun aFailedBindWhileTheMdmIsMissingBindsOnceItIsInstalled() {
        // Nothing answers the MDM's intent: the bind fails, as it does while the package is missing
        val missing = ComponentName(PACKAGE, "missing")
        // A null binder combined with declareComponentUnbindable makes bindService fail for the
        // MDM's intent.
        shadowOf(TestSupport.app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(MdmStandInService.ACTION).setPackage(PACKAGE), missing, null)
        shadowOf(TestSupport.app).declareComponentUnbindable(missing)
        val client = MdmSupport.component().transportProvider.get().connectionManager
        TestSupport.settle()
        // A failed bind leaves no entry for the package.
        assertFalse(client.connections.containsKey(PACKAGE))
        // The package-added broadcast sent by installMdm triggers a new bind, so the entry exists
        // as soon as it returns.
        TestSupport.installMdm()
        assertTrue(client.connections.containsKey(PACKAGE))
    }
}

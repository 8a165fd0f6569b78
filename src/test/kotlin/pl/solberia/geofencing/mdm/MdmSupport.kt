package pl.solberia.geofencing.mdm

import app.di.AppComponent
import app.di.ContextHolder
import listener.ListenerModule
import modules.NotificationModule
import pl.solberia.geofencing.TestSupport
import data.DataModule

/** The MDM tests' share. */
object MdmSupport {

    /** A graph built as App.onCreate builds its own, over the test's App and database. */
    fun component() = TestSupport.app.let {
        AppComponent(ContextHolder(it), NotificationModule(), NotificationModule(), NotificationModule(),
            NotificationModule(), DataModule(), ContextHolder(it), ListenerModule(), NotificationModule(),
            NotificationModule(), NotificationModule(), NotificationModule(), NotificationModule(),
            NotificationModule(), ContextHolder(it), ListenerModule())
    }

    /** A configuration as README's "What the MDM sends". */
    fun config(name: String = "Office", actionType: String = "lock") =
        """{"geofences": [{"name": "$name", "priority": 1, "latitude": 52.23, "longitude": 21.01,
            "radius": 150, "notificationText": "In $name",
            "actions": [{"uuid": "a-1", "delay": 60000, "actionType": "$actionType"}]}],
            "outerZone": {"notificationText": "Outside", "actions": []}}"""
}

/*
 * Sends the four profile.geofencing commands through the command queue of a freshly built
 * AppComponent and reads each TaskOutcome from the queue's stream. The first test also goes end to
 * end through the installed MDM service and checks the responses it recorded. Stored state is read
 * through the same component's configuration repository.
 */
package pl.solberia.geofencing.mdm

import app.task.Task
import app.task.TaskOutcome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import pl.solberia.geofencing.AppTestRunner
import pl.solberia.geofencing.TestSupport
import pl.solberia.messenger.data.ImmutableRequest
import pl.solberia.messenger.data.ResponseStatus

/** The MDM's four commands: the command queue, its handlers and their answers. */
@RunWith(AppTestRunner::class)
class MdmCommandsTest {

    private val component = MdmSupport.component()
    private val queue = component.queueProvider.get()
    private val repository = component.configurationRepoProvider.get()
    /**
     * Subscribed once per test instance, so outcomes collects every task's result. concatMapSingle
     * subscribes to each Single only after the previous one ends, so outcomes stay in task order.
     */
    private val outcomes = queue.taskQueue().concatMapSingle { it }.test()

    private fun run(vararg tasks: Task): List<TaskOutcome> {
        // run returns only the outcomes of the tasks it just queued, by skipping the ones counted
        // before.
        val before = outcomes.values().size
        tasks.forEach { queue.add(it) }
        TestSupport.settle()
        return outcomes.values().drop(before)
    }

    private fun areaNames() = repository.getSnapshot()?.geofences?.map { it.areaName }

    @Test
    fun theFourCommandsAreAnsweredToTheMdm() {
        val mdm = TestSupport.installMdm()
        // Request ids 1 to 4 follow list order: add, edit, sync.actions, del.
        listOf("add" to MdmSupport.config(), "edit" to MdmSupport.config("Home"), "sync.actions" to null, "del" to null)
            .forEachIndexed { i, (command, payload) ->
                mdm.sendCommand(TestSupport.app.packageName, ImmutableRequest(i + 1, "profile.geofencing.$command", payload))
            }
        TestSupport.settle()
        assertEquals(listOf(1, 2, 3, 4), mdm.responses().map { it.request.id })
        assertEquals(List(4) { ResponseStatus.SUCCESS }, mdm.responses().map { it.status })
        // The sync.actions reply is the empty array because nothing has been marked applied at
        // that point.
        assertEquals("[]", mdm.responses()[2].payload)
    }

    @Test
    fun addStoresTheConfigurationAndEditReplacesIt() {
        assertEquals(TaskOutcome(true, null), run(Task(1, "profile.geofencing.add", MdmSupport.config())).single())
        assertEquals(listOf("Office"), areaNames())
        assertEquals(TaskOutcome(true, null), run(Task(2, "profile.geofencing.edit", MdmSupport.config("Home"))).single())
        assertEquals(listOf("Home"), areaNames())
    }

    @Test
    fun syncActionsAnswersTheAppliedUuidsAndDelClearsThem() {
        run(Task(1, "profile.geofencing.add", MdmSupport.config()))
        component.actionStore().markApplied("a-1")
        // The applied uuid comes back as a JSON array in the outcome's payload.
        assertEquals(TaskOutcome(true, "[\"a-1\"]"), run(Task(2, "profile.geofencing.sync.actions", null)).single())
        // del clears both the configuration and the applied flags, so the sync that follows
        // answers the empty array.
        val (del, sync) = run(Task(3, "profile.geofencing.del", null), Task(4, "profile.geofencing.sync.actions", null))
        assertEquals(TaskOutcome(true, null), del)
        assertNull(repository.getSnapshot())
        assertEquals(TaskOutcome(true, "[]"), sync)
    }

    @Test
    fun aConfigurationThatDoesNotParseFails() {
        // The first payload is malformed JSON and the second names an unrecognised actionType.
        // Both fail and nothing is stored.
        val outcomes = run(Task(1, "profile.geofencing.add", "{\"geofences\": [}"),
            Task(2, "profile.geofencing.add", MdmSupport.config(actionType = "explode")))
        assertEquals(listOf(false, false), outcomes.map { it.success })
        assertNull(repository.getSnapshot())
    }

    @Test
    fun anUnknownCommandFailsAndTheNextTaskStillRuns() {
        val (unknown, next) = run(Task(1, "profile.geofencing.nope", null), Task(2, "profile.geofencing.sync.actions", null))
        // The failed outcome still carries its task, and the queue goes on to run task 2.
        assertEquals(false to 1, unknown.success to unknown.task?.id)
        assertEquals(true to 2, next.success to next.task?.id)
    }
}

/*
 * Checks the audit file log from end to end. Entries come either from App's command path or from a
 * log built the way the DI builds it. TestSupport.settle lets the background writes finish, and
 * the entries then appear as JSON lines in today's file, which DataSupport.auditEntries parses
 * back. Every test waits on settle before it reads the file, because the entries are not there as
 * soon as the write call returns.
 */
package pl.solberia.geofencing.data

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import pl.solberia.geofencing.AppTestRunner
import pl.solberia.geofencing.TestSupport
import pl.solberia.geofencing.TestSupport.app
import pl.solberia.geofencing.data.DataSupport.auditEntries
import pl.solberia.geofencing.data.DataSupport.auditFile
import pl.solberia.messenger.data.ImmutableRequest

/** The audit file log: filesDir/logs/audit_<yyyy-MM-dd>.jsonl, one JSON line per entry, 30 days kept. */
@RunWith(AppTestRunner::class)
class AuditLogTest {

    @Test
    fun mdmCommandLeavesEntriesInTheAuditFile() {
        val mdm = TestSupport.installMdm()
        mdm.sendCommand(app.packageName, ImmutableRequest(41, "profile.geofencing.sync.actions", null))
        TestSupport.settle()

        // Keeps only entries whose ctx carries a raw string. An entry whose message was itself
        // JSON has that message's fields in ctx instead of raw, so mapNotNull drops it here.
        val raw = auditEntries().mapNotNull { it["ctx"].asJsonObject["raw"]?.asString }
        // One entry logs the queued task with id 41, and another logs the result line, which
        // starts with the command, the id and SUCCESS.
        assertTrue(raw.toString(), raw.any { "Task(id=41, cmd=profile.geofencing.sync.actions" in it })
        assertTrue(raw.toString(), raw.any { it.startsWith("profile.geofencing.sync.actions (41): SUCCESS") })
    }

    @Test
    fun oneJsonLinePerEntryInTodaysFile() {
        val log = DataSupport.auditLog()
        log.info("first line\nsecond line")
        log.info("""{"cmd": "profile.geofencing.add", "id": 7}""")
        log.error("Send failed for request", IllegalStateException("no binder"))
        log.error("""{"cmd": "profile.geofencing.del"}""", IllegalStateException("binder died"))
        TestSupport.settle()

        // every line of the file parses as one JSON object; these are the four written here
        val entries = auditEntries().filter { it["tag"].asString == "[BACKUP]" }
        assertEquals(listOf("I", "I", "E", "E"), entries.map { it["lvl"].asString })
        assertTrue(entries.all { it.has("ts") })
        // A plain-text message keeps its embedded newline inside the single JSON value, so it
        // still takes only one line of the file.
        assertEquals("first line\nsecond line", entries[0]["ctx"].asJsonObject["raw"].asString)
        assertEquals(7, entries[1]["ctx"].asJsonObject["id"].asInt)
        assertTrue("no binder" in entries[2]["ctx"].asJsonObject["throwable"].asString)
        // a JSON message keeps its fields and gains the stack trace
        assertEquals("profile.geofencing.del", entries[3]["ctx"].asJsonObject["cmd"].asString)
        assertTrue("binder died" in entries[3]["ctx"].asJsonObject["throwable"].asString)
    }

    @Test
    fun filesPastThirtyDaysAreDeletedWhenTheDaysFileIsCreated() {
        TestSupport.settle() // App's own first entries are written
        val day = 24 * 60 * 60 * 1000L
        val dir = File(app.filesDir, "logs").apply { mkdirs() }
        // A last-modified time 31 days back is past the 30-day window, while 29 days back is
        // inside it. The two files sit on either side of the limit.
        val old = File(dir, "audit_old.jsonl").apply { writeText("{}\n"); setLastModified(System.currentTimeMillis() - 31 * day) }
        val recent = File(dir, "audit_recent.jsonl").apply { writeText("{}\n"); setLastModified(System.currentTimeMillis() - 29 * day) }
        // the day's first entry creates the day's file
        auditFile().delete()
        DataSupport.auditLog().info("first entry of the day")
        TestSupport.settle()

        assertTrue(auditFile().exists())
        assertFalse(old.exists())
        assertTrue(recent.exists())
    }
}

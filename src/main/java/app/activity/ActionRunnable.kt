package app.activity

import app.strictmode.Violation
import app.strictmode.ViolationReporter

/**
 * Kind 0 runs second, then always advances the Serial in first, even if it throws. Any other kind
 * notifies the policy listener.
 */
class ActionRunnable(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val c: TaskRunners.Serial = first as TaskRunners.Serial
                val d = second as Runnable
                checkNotNull(c)
                try {
                    d.run()
                } finally {
                    c.runNext()
                }
            }
            else -> {
                val c = first as ViolationReporter.Policy
                val d = second as Violation
                c.listener.notifyViolation()
            }
        }
    }
}

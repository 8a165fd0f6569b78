package threading

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Runs view code on the main thread.
 */
object MainThreadRunner {
    fun run(block: () -> Unit) {
        AndroidSchedulers.mainThread().scheduleDirect(block)
    }
}

/** Runs the block on the main thread, as MainThreadRunner.run does. */
fun uiThread(block: () -> Unit) = MainThreadRunner.run(block)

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

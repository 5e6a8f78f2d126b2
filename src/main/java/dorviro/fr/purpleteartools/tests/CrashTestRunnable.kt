package dorviro.fr.purpleteartools.tests

import android.app.Activity
import dorviro.fr.purpleteartools.Std

/**
 * Loads memory on purpose: each round keeps one more megabyte, logs, then sleeps ROUND_MS, for
 * count rounds (20 rounds take about 10 s). It stops early when its thread is interrupted
 * (MemoryHandler.kill) or the activity is finishing, and frees the memory when it ends.
 */
class CrashTestRunnable(private val activity: Activity, val name: String, private val count: Int) : Runnable {
    /**
     * True from the start of run until it returns.
     */
    @Volatile
    var isRunning = false
        private set

    @Volatile
    var roundsDone = 0
        private set

    override fun run() {
        isRunning = true
        val kept = ArrayList<ByteArray>()
        try {
            for (round in 1..count) {
                if (Thread.currentThread().isInterrupted || activity.isFinishing) break
                kept.add(ByteArray(1024 * 1024))
                roundsDone = round
                Std.debug("[CRASH TEST] $name: round $round of $count")
                Thread.sleep(ROUND_MS)
            }
        } catch (e: InterruptedException) {
            // Interrupted while sleeping: kill was called.
        } finally {
            kept.clear()
            Std.debug("[CRASH TEST] $name: ended after $roundsDone rounds")
            isRunning = false
        }
    }

    companion object {
        const val ROUND_MS = 500L
    }
}

package dorviro.fr.purpleteartools

/**
 * Keeps runnables and runs them on background threads until kill. Call it from one thread (the
 * main one), since the lists are not synchronized.
 */
class MemoryHandler {
    /**
     * The pushed runnables, until kill clears them.
     */
    val runnables = ArrayList<Runnable>()
    private val threads = ArrayList<Thread>()

    fun push(runnable: Runnable) {
        runnables.add(runnable)
    }

    /**
     * Starts runnable on a new thread. A runnable that was not pushed, or was cleared by kill, is
     * not run.
     */
    fun run(runnable: Runnable) {
        if (!runnables.contains(runnable)) return
        val thread = Thread(runnable)
        threads.add(thread)
        thread.start()
    }

    /**
     * Interrupts every thread started by run and forgets the runnables. A runnable stops only
     * where it checks the interrupt or sleeps, so it may finish its current round first.
     */
    fun kill() {
        threads.forEach { it.interrupt() }
        threads.clear()
        runnables.clear()
    }
}

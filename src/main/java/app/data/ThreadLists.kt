package app.data

import app.net.AskThread

/** The threads a chip may continue: those with a round, newest first. */
fun prepareThreads(threads: List<AskThread>): List<AskThread> =
    threads.filter { it.rounds > 0 }.sortedByDescending { it.updated }

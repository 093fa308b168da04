// Stand-in for Firebase Realtime Database (com.google.firebase.database), which no registry here
// serves: no server is reached; the values written are kept in memory, keyed by their path.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Callable
import java.util.concurrent.Executors

class FirebaseDatabase private constructor() {

    /** Values written, by path ("issues_reported/-0000000000001"), in the order they were written. */
    internal val values = LinkedHashMap<String, Any?>()

    /** Writes and reads run off the main thread; their tasks answer listeners on the main thread. */
    internal val executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "firebase-database").apply { isDaemon = true }
    }

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, path.trim('/'))

    internal fun <T> run(work: Callable<T>): Task<T> = Tasks.call(executor) { synchronized(values) { work.call() } }

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}

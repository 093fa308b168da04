// Stand-in for Firebase Storage (com.google.firebase.storage), which no registry here serves: no
// bucket is reached; uploaded bytes are kept under the app's files dir, in firebase-storage/<path>.
package com.google.firebase.storage

import android.app.ActivityThread
import java.io.File
import java.util.concurrent.Executors

class FirebaseStorage private constructor() {

    /** Uploads and look-ups run off the main thread; their tasks answer listeners on the main thread. */
    internal val executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "firebase-storage").apply { isDaemon = true }
    }

    val reference: StorageReference get() = StorageReference(this, "")

    /** Where the object at [path] is kept (the real SDK finds its app through its init provider). */
    internal fun file(path: String): File = File(ActivityThread.currentApplication().filesDir, "firebase-storage/$path")

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance
    }
}

// Stand-in for Firebase Realtime Database's DatabaseReference: push() gives a child under a new key,
// setValue stores the value at the reference's path, get() reads the path back as a DataSnapshot.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicLong

class DatabaseReference internal constructor(
    private val database: FirebaseDatabase,
    private val path: String
) {
    fun push(): DatabaseReference = DatabaseReference(database, "$path/-%019d".format(nextKey.incrementAndGet()))

    fun setValue(value: Any?): Task<Void> = database.run(Callable<Void> {
        database.values[path] = value
        null
    })

    fun get(): Task<DataSnapshot> = database.run(Callable { snapshot(path) })

    private fun snapshot(at: String): DataSnapshot {
        val children = database.values.keys
            .filter { it.startsWith("$at/") }
            .map { at + "/" + it.removePrefix("$at/").substringBefore('/') }
            .distinct()
            .map { snapshot(it) }
        return DataSnapshot(database.values[at], children)
    }

    private companion object {
        val nextKey = AtomicLong()
    }
}

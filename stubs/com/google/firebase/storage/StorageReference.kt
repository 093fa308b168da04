// Stand-in for Firebase Storage's StorageReference: putBytes stores the bytes at the reference's
// path, downloadUrl gives a file: URI of the stored bytes.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.FileNotFoundException

class StorageReference internal constructor(
    private val storage: FirebaseStorage,
    private val path: String
) {
    fun child(pathString: String): StorageReference =
        StorageReference(storage, listOf(path, pathString.trim('/')).filter { it.isNotEmpty() }.joinToString("/"))

    fun putBytes(bytes: ByteArray): Task<UploadTask.TaskSnapshot> = Tasks.call(storage.executor) {
        val file = storage.file(path)
        file.parentFile!!.mkdirs()
        file.writeBytes(bytes)
        UploadTask.TaskSnapshot()
    }

    val downloadUrl: Task<Uri>
        get() = Tasks.call(storage.executor) {
            val file = storage.file(path)
            if (!file.exists()) throw FileNotFoundException("No object at $path")
            Uri.fromFile(file)
        }
}

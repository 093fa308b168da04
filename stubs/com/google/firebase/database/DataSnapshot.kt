// Stand-in for Firebase Realtime Database's DataSnapshot: the value at a path and its children.
package com.google.firebase.database

class DataSnapshot internal constructor(
    private val value: Any?,
    val children: Iterable<DataSnapshot>
) {
    fun <T> getValue(valueType: Class<T>): T? = valueType.cast(value)
}

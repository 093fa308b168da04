// Stand-in for Firebase AI (com.google.firebase.ai), which no registry here serves and whose model no
// package can answer like: Firebase.ai gives models of GenerativeModel below.
package com.google.firebase.ai

import com.google.firebase.Firebase

class FirebaseAI internal constructor() {
    fun generativeModel(modelName: String): GenerativeModel = GenerativeModel(modelName)
}

val Firebase.ai: FirebaseAI
    get() = FirebaseAI()

// Stand-in for Firebase Storage's UploadTask: here only the type of a finished upload's result.
package com.google.firebase.storage

class UploadTask private constructor() {
    class TaskSnapshot internal constructor()
}

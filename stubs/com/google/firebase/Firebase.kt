// Stand-in for the Firebase SDK's entry object (com.google.firebase.Firebase), which no registry here
// serves: the receiver of the product extensions (Firebase.ai, ...).
package com.google.firebase

object Firebase

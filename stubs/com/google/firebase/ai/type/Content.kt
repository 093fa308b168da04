// Stand-in for Firebase AI's request types (com.google.firebase.ai.type): a turn with its role and
// parts, built with content(role) { text(...); inlineData(...) }.
package com.google.firebase.ai.type

class Content(val role: String?, val parts: List<Part>) {

    class Builder {
        var role: String? = "user"
        private val parts = mutableListOf<Part>()

        fun text(text: String) {
            parts.add(TextPart(text))
        }

        fun inlineData(bytes: ByteArray, mimeType: String) {
            parts.add(InlineDataPart(bytes, mimeType))
        }

        fun build(): Content = Content(role, parts.toList())
    }
}

interface Part

class TextPart(val text: String) : Part

class InlineDataPart(val inlineData: ByteArray, val mimeType: String) : Part

fun content(role: String? = "user", init: Content.Builder.() -> Unit): Content =
    Content.Builder().apply { this.role = role }.apply(init).build()

// Stand-in for Firebase AI's GenerateContentResponse: one streamed chunk of the model's reply.
package com.google.firebase.ai.type

class GenerateContentResponse(val text: String?)

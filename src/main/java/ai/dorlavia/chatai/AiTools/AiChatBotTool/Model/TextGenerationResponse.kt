package ai.dorlavia.chatai.AiTools.AiChatBotTool.Model

/** The reply streamed so far: each update holds the whole text received until then. */
data class TextGenerationResponse(val text: String)

package ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry

/** Saves the text streamed so far as the chat's model reply and updates its session. */
internal suspend fun saveStreamedMessage(
    repository: TextGenRepository,
    partialText: String,
    prompt: String,
    category: String
): Int = SavePartialMessage(repository, partialText, prompt, category).save()

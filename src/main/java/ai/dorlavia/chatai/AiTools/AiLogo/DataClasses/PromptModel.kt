package ai.dorlavia.chatai.AiTools.AiLogo.DataClasses

/** A suggested prompt card: a short title and the prompt text it fills in. */
data class PromptModel(
    val title: String,
    val description: String
)

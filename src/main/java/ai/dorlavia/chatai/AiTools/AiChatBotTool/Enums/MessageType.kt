package ai.dorlavia.chatai.AiTools.AiChatBotTool.Enums

/** The kinds of row the chat list shows. */
enum class MessageType {
    /**
     * LOADING is the placeholder row that the first streamed text of a reply replaces.
     */
    USER_MESSAGE, AI_MESSAGE, GENERATED_IMAGE, USER_IMAGE, LOADING, ERROR
}

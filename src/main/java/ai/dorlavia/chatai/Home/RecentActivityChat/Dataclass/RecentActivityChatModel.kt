/*
 * Holds a chat entry's title, date, time, category and optional chatId.
 */
package ai.dorlavia.chatai.Home.RecentActivityChat.Dataclass

data class RecentActivityChatModel(
    val chatId: String? = null,
    val title: String,
    val date: String,
    val time: String,
    val category: String
)

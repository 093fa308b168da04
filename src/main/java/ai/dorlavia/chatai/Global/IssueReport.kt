/*
 * Holds one issue report; every field defaults to an empty string.
 */
package ai.dorlavia.chatai.Global

data class IssueReport(
    val prompt: String = "",
    val description: String = "",
    val category: String = "",
    val imgUrl: String = ""
)

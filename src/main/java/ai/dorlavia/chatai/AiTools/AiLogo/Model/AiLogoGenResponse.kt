/*
 * Carries the cost, seed and image URL from a logo generation call.
 */
package ai.dorlavia.chatai.AiTools.AiLogo.Model

data class AiLogoGenResponse(
    val cost: Double,
    val seed: Long,
    val url: String
)

/*
 * Groups a text prompt, image width and height, and inference step count.
 */
package ai.dorlavia.chatai.AiTools.AiLogo.Model

data class AiLogoGenRequest(
    val prompt: String,
    val width: Int,
    val height: Int,
    val num_inference_steps: Int
)

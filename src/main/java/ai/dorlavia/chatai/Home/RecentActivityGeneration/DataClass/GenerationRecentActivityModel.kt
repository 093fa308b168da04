/*
 * Pairs an image identifier with the local file path used to load it.
 */
package ai.dorlavia.chatai.Home.RecentActivityGeneration.DataClass

data class GenerationRecentActivityModel(
    val imageId: String,
    val imagePath: String
)

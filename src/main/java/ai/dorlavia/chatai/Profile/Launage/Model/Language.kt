/*
 * One list entry: language code, display name and flag drawable resource id.
 */
package ai.dorlavia.chatai.Profile.Launage.Model

data class Language(
    val code: String,
    val name: String,
    val flagResId: Int
)

/*
 * Pairs a language name with an Int resource id for its flag.
 */
package ai.dorlavia.chatai.AiTools.AiTranslator

data class Language(val name: String, val flagRes: Int)

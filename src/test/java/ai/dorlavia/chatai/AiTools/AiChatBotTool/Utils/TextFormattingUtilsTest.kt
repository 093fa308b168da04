/*
 * Checks TextFormattingUtils on short markdown strings. formatMarkdownText must drop the markers
 * while leaving bold and italic StyleSpans and line layout in place. cleanTextForTTS must give
 * plain text to be spoken.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextFormattingUtilsTest {

    /**
     * Gives the text under each StyleSpan of the given style; "**one** and **two**" yields one and
     * two for BOLD.
     */
    private fun styled(text: Spanned, style: Int) =
        text.getSpans(0, text.length, StyleSpan::class.java).filter { it.style == style }
            .map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() }

    @Test
    fun boldAndItalicMarkersBecomeStyles() {
        val text = TextFormattingUtils.formatMarkdownText("**one** and **two**, then *three*")
        assertEquals("one and two, then three", text.toString())
        assertEquals(listOf("one", "two"), styled(text, Typeface.BOLD))
        assertEquals(listOf("three"), styled(text, Typeface.ITALIC))
    }

    @Test
    fun headersAndListsAreLaidOut() {
        // A header keeps its text between two newlines, and the -, * and 1. list markers all
        // become bullet lines.
        assertEquals("\nTitle\n", TextFormattingUtils.formatMarkdownText("### Title").toString())
        assertEquals("• a\n• b\n• c", TextFormattingUtils.formatMarkdownText("- a\n* b\n1. c").toString())
    }

    @Test
    fun aHashInsideASentenceStays() {
        // A # that does not open a line is kept in both outputs.
        assertEquals("Write it in C# as in issue #42.", TextFormattingUtils.formatMarkdownText("Write it in C# as in issue #42.").toString())
        assertEquals("Write it in C#.", TextFormattingUtils.cleanTextForTTS("Write it in C#."))
    }

    @Test
    fun textForSpeechLosesMarkupAndIsCutAtASentence() {
        assertEquals("Title bold word and item",
            TextFormattingUtils.cleanTextForTTS("## Title\n**bold** *word*\n- and item"))

        // The sentence is 39 characters with its trailing space, so 60 copies make 2340
        // characters.
        val sentence = "This sentence has exactly forty chars. "
        val spoken = TextFormattingUtils.cleanTextForTTS(sentence.repeat(60))
        // The spoken text is under 2000 characters and ends with "chars.", so it was cut at the
        // end of a sentence.
        assertEquals(true, spoken.length < 2000 && spoken.endsWith("chars."))
    }
}

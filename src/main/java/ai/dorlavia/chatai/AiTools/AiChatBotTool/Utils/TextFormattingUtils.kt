package ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import java.util.regex.Pattern

object TextFormattingUtils {

    /**
     * Formats markdown-style text for better readability in the chat.
     * Converts markdown syntax to rich text formatting.
     */
    fun formatMarkdownText(text: String): SpannableStringBuilder {
        var processedText = text

        // Handle headers (### Header) - process from most specific to least specific
        processedText = processHeaders(processedText)

        // Handle bullet points - process before other formatting
        processedText = processBulletPoints(processedText)

        // Handle horizontal lines
        processedText = processHorizontalLines(processedText)

        // Create the spannable string
        val spannableBuilder = SpannableStringBuilder(processedText)

        // Apply formatting in order
        applyBoldFormatting(spannableBuilder)
        // This order matters. Bold has to remove its "**" markers before italic runs, or the
        // single "*" pattern would still have to work around them. Spans set in earlier steps sit
        // on the builder and move with it when later steps remove their markers.
        applyItalicFormatting(spannableBuilder)
        applyUnderlineFormatting(spannableBuilder)
        applyStrikethroughFormatting(spannableBuilder)

        return spannableBuilder
    }

    private fun processHeaders(text: String): String {
        var processed = text
        // Put ### headers on their own line without the marker. Only a marker that starts a line
        // is a header, so a '#' inside a sentence stays as it is.
        processed = processed.replace(Regex("^###\\s*(.+)", RegexOption.MULTILINE)) { matchResult -> "\n${matchResult.groupValues[1]}\n" }
        // Put ## headers on their own line without the marker
        processed = processed.replace(Regex("^##\\s*(.+)", RegexOption.MULTILINE)) { matchResult -> "\n${matchResult.groupValues[1]}\n" }
        // Put # headers on their own line without the marker
        processed = processed.replace(Regex("^#\\s*(.+)", RegexOption.MULTILINE)) { matchResult -> "\n${matchResult.groupValues[1]}\n" }
        return processed
    }

    private fun processBulletPoints(text: String): String {
        var processed = text
        // Convert various bullet point formats to •
        processed = processed.replace(Regex("^\\s*[*•-]\\s+", RegexOption.MULTILINE)) { "• " }
        // Handle numbered lists
        processed = processed.replace(Regex("^\\s*\\d+\\.\\s+", RegexOption.MULTILINE)) { "• " }
        return processed
    }

    private fun processHorizontalLines(text: String): String {
        // Convert horizontal line markers to visual separators
        return text.replace(Regex("^-{3,}$", RegexOption.MULTILINE)) { "─────────────────" }
    }

    private fun applyBoldFormatting(spannable: SpannableStringBuilder) {
        val boldPattern = Pattern.compile("\\*\\*(.*?)\\*\\*")
        val matcher = boldPattern.matcher(spannable.toString())
        val matchesToApply = mutableListOf<Triple<Int, Int, Any>>()

        while (matcher.find()) {
            val fullStart = matcher.start()
            val fullEnd = matcher.end()
            val contentStart = matcher.start(1)
            val contentEnd = matcher.end(1)

            // Ensure valid ranges
            if (fullStart >= 0 && fullEnd <= spannable.length && contentStart >= 0 && contentEnd <= spannable.length) {
                matchesToApply.add(Triple(contentStart, contentEnd, StyleSpan(Typeface.BOLD)))
            }
        }

        // Collect the full match ranges so markers can be removed from end to beginning
        val reversedMatches = mutableListOf<Pair<Int, Int>>()
        // The text is scanned a second time, before any edits, so these ranges are the same ones
        // found above. Both lists have to stay in step, or the offset adjustment below goes out of
        // line.
        val tempMatcher = boldPattern.matcher(spannable.toString())
        while (tempMatcher.find()) {
            reversedMatches.add(Pair(tempMatcher.start(), tempMatcher.end()))
        }

        // Remove the ** markers starting from the end
        reversedMatches.reversed().forEach { (start, end) ->
            if (start >= 0 && end <= spannable.length) {
                spannable.replace(start, end, spannable.subSequence(start + 2, end - 2).toString())
            }
        }

        // Apply the styling to the remaining text
        matchesToApply.forEach { (start, end, span) ->
            val adjustedStart = start - 2 - (matchesToApply.filter { it.first < start }.size * 4)
            val adjustedEnd = end - 2 - (matchesToApply.filter { it.first < start }.size * 4)
            // Ranges that end up empty or out of bounds are skipped without notice, so the marker
            // is removed but no style is applied.
            if (adjustedStart >= 0 && adjustedEnd <= spannable.length && adjustedStart < adjustedEnd) {
                spannable.setSpan(span, adjustedStart, adjustedEnd, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private fun applyItalicFormatting(spannable: SpannableStringBuilder) {
        // The lookarounds skip any "*" that sits next to another "*". This keeps "**" pairs out,
        // but bold has already been stripped by the time this runs. "[^*]+?" needs at least one
        // character, so "**" alone never counts as italic.
        val italicPattern = Pattern.compile("(?<!\\*)\\*([^*]+?)\\*(?!\\*)")
        val matcher = italicPattern.matcher(spannable.toString())
        val matchesToApply = mutableListOf<Triple<Int, Int, Any>>()

        while (matcher.find()) {
            val fullStart = matcher.start()
            val fullEnd = matcher.end()
            val contentStart = matcher.start(1)
            val contentEnd = matcher.end(1)

            // Ensure valid ranges
            if (fullStart >= 0 && fullEnd <= spannable.length && contentStart >= 0 && contentEnd <= spannable.length) {
                matchesToApply.add(Triple(contentStart, contentEnd, StyleSpan(Typeface.ITALIC)))
            }
        }

        // Collect the full match ranges so markers can be removed from end to beginning
        val reversedMatches = mutableListOf<Pair<Int, Int>>()
        val tempMatcher = italicPattern.matcher(spannable.toString())
        while (tempMatcher.find()) {
            reversedMatches.add(Pair(tempMatcher.start(), tempMatcher.end()))
        }

        // Remove the * markers starting from the end
        reversedMatches.reversed().forEach { (start, end) ->
            if (start >= 0 && end <= spannable.length) {
                spannable.delete(end - 1, end).delete(start, start + 1)
            }
        }

        // Apply the styling to the remaining text
        matchesToApply.forEach { (start, end, span) ->
            val adjustedStart = start - 1 - (matchesToApply.filter { it.first < start }.size * 2)
            val adjustedEnd = end - 1 - (matchesToApply.filter { it.first < start }.size * 2)
            if (adjustedStart >= 0 && adjustedEnd <= spannable.length && adjustedStart < adjustedEnd) {
                spannable.setSpan(span, adjustedStart, adjustedEnd, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private fun applyUnderlineFormatting(spannable: SpannableStringBuilder) {
        val underlinePattern = Pattern.compile("__(.*?)__")
        val matcher = underlinePattern.matcher(spannable.toString())
        val matchesToApply = mutableListOf<Triple<Int, Int, Any>>()

        while (matcher.find()) {
            val fullStart = matcher.start()
            val fullEnd = matcher.end()
            val contentStart = matcher.start(1)
            val contentEnd = matcher.end(1)

            // Ensure valid ranges
            if (fullStart >= 0 && fullEnd <= spannable.length && contentStart >= 0 && contentEnd <= spannable.length) {
                matchesToApply.add(Triple(contentStart, contentEnd, UnderlineSpan()))
            }
        }

        // Collect the full match ranges so markers can be removed from end to beginning
        val reversedMatches = mutableListOf<Pair<Int, Int>>()
        val tempMatcher = underlinePattern.matcher(spannable.toString())
        while (tempMatcher.find()) {
            reversedMatches.add(Pair(tempMatcher.start(), tempMatcher.end()))
        }

        // Remove the __ markers starting from the end
        reversedMatches.reversed().forEach { (start, end) ->
            if (start >= 0 && end <= spannable.length) {
                spannable.delete(end - 2, end).delete(start, start + 2)
            }
        }

        // Apply the styling to the remaining text
        matchesToApply.forEach { (start, end, span) ->
            val adjustedStart = start - 2 - (matchesToApply.filter { it.first < start }.size * 4)
            val adjustedEnd = end - 2 - (matchesToApply.filter { it.first < start }.size * 4)
            if (adjustedStart >= 0 && adjustedEnd <= spannable.length && adjustedStart < adjustedEnd) {
                spannable.setSpan(span, adjustedStart, adjustedEnd, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private fun applyStrikethroughFormatting(spannable: SpannableStringBuilder) {
        val strikethroughPattern = Pattern.compile("~~(.*?)~~")
        val matcher = strikethroughPattern.matcher(spannable.toString())
        val matchesToApply = mutableListOf<Triple<Int, Int, Any>>()

        while (matcher.find()) {
            val fullStart = matcher.start()
            val fullEnd = matcher.end()
            val contentStart = matcher.start(1)
            val contentEnd = matcher.end(1)

            // Ensure valid ranges
            if (fullStart >= 0 && fullEnd <= spannable.length && contentStart >= 0 && contentEnd <= spannable.length) {
                matchesToApply.add(Triple(contentStart, contentEnd, StrikethroughSpan()))
            }
        }

        // Collect the full match ranges so markers can be removed from end to beginning
        val reversedMatches = mutableListOf<Pair<Int, Int>>()
        val tempMatcher = strikethroughPattern.matcher(spannable.toString())
        while (tempMatcher.find()) {
            reversedMatches.add(Pair(tempMatcher.start(), tempMatcher.end()))
        }

        // Remove the ~~ markers starting from the end
        reversedMatches.reversed().forEach { (start, end) ->
            if (start >= 0 && end <= spannable.length) {
                spannable.delete(end - 2, end).delete(start, start + 2)
            }
        }

        // Apply the styling to the remaining text
        matchesToApply.forEach { (start, end, span) ->
            val adjustedStart = start - 2 - (matchesToApply.filter { it.first < start }.size * 4)
            val adjustedEnd = end - 2 - (matchesToApply.filter { it.first < start }.size * 4)
            if (adjustedStart >= 0 && adjustedEnd <= spannable.length && adjustedStart < adjustedEnd) {
                spannable.setSpan(span, adjustedStart, adjustedEnd, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Cleans text for TTS by removing formatting markers and limiting length
     */
    fun cleanTextForTTS(text: String): String {
        var cleanText = text

        // Remove markdown formatting
        cleanText = cleanText.replace(Regex("\\*\\*(.*?)\\*\\*"), "$1")
        cleanText = cleanText.replace(Regex("(?<!\\*)\\*([^*]+?)\\*(?!\\*)"), "$1")
        cleanText = cleanText.replace(Regex("__(.*?)__"), "$1")
        cleanText = cleanText.replace(Regex("~~(.*?)~~"), "$1")

        // Remove headers
        cleanText = cleanText.replace(Regex("^#{1,6}\\s*", RegexOption.MULTILINE), "")

        // Remove horizontal lines
        cleanText = cleanText.replace(Regex("^-{3,}$", RegexOption.MULTILINE), "")

        // Clean up bullet points for TTS
        cleanText = cleanText.replace("•", "")
        cleanText = cleanText.replace(Regex("^\\s*[*-]\\s+", RegexOption.MULTILINE), "")

        // Clean up extra whitespace
        cleanText = cleanText.replace(Regex("\\s+"), " ").trim()

        // Limit length for TTS
        val maxLength = 2000
        // The text is cut to at most 2000 characters. If it comes out at exactly 2000, it is
        // assumed to have been cut, even when the original was exactly that long.
        cleanText = cleanText.take(maxLength)
        if (cleanText.length == maxLength) {
            // Try to end at a sentence boundary
            val lastSentenceEnd = maxOf(
                cleanText.lastIndexOf(". "),
                cleanText.lastIndexOf("! "),
                cleanText.lastIndexOf("? ")
            )
            // The cut is moved back to a sentence end only if that end lies past the midpoint, at
            // character 1000, so the text never shrinks below half the limit. The "+ 1" keeps the
            // punctuation mark and drops the space after it. If no ". ", "! " or "? " is found,
            // lastIndexOf returns -1 and the hard cut stays as it is.
            if (lastSentenceEnd > maxLength / 2) {
                cleanText = cleanText.substring(0, lastSentenceEnd + 1)
            }
        }

        return cleanText
    }
}

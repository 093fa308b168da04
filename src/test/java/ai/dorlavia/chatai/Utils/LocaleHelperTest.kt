/*
 * Checks that setLocale("fr") returns a context configured for French and also saves the code.
 * Reading that code back and applying it again yields French a second time.
 */
package ai.dorlavia.chatai.Utils

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocaleHelperTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aChosenLanguageIsKeptAndApplied() {
        val wrapped = LocaleHelper.setLocale(context, "fr")
        assertEquals("fr", wrapped.resources.configuration.locales[0].language)

        // The next activity reads the saved code in attachBaseContext.
        val code = LocaleHelper.getSavedLanguageCode(context)
        assertEquals("fr", code)
        assertEquals("fr", LocaleHelper.setLocale(context, code).resources.configuration.locales[0].language)
    }
}

/*
 * Adapts a Kotlin lambda into an androidx Observer that passes each value it receives straight to
 * that lambda.
 */
package ai.dorlavia.chatai.AiTools.AiTranslator.Screens

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class AiTranslationScreenObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    /**
     * Equality and hash follow the wrapped function, so two adapters around the same lambda count
     * as one observer.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}

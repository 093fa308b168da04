/*
 * Wraps a Kotlin function as an Observer that forwards each changed value to it. Equality and
 * hashing come from the wrapped function, not from the wrapper instance.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Actvites

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter compares equal when its delegate equals this
        // one, even if it is another class.
        return if(other is Observer<*> && other is FunctionAdapter) this.functionDelegate == other.functionDelegate else false
    }

    override fun hashCode(): Int {
        return this.functionDelegate.hashCode()
    }
}

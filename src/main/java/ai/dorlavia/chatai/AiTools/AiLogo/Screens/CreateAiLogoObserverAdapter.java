/*
 * Wraps a one-argument Kotlin function as a lifecycle Observer and passes each changed value to
 * that function. Equality and hash code come from the wrapped function, so two adapters around the
 * same function compare equal.
 */
package ai.dorlavia.chatai.AiTools.AiLogo.Screens;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class CreateAiLogoObserverAdapter<T> implements Observer<T>, FunctionAdapter {
    private final Function1 function;

    CreateAiLogoObserverAdapter(Function1 function1) {
        // A null function is rejected at once with an exception instead of failing later in
        // onChanged.
        Intrinsics.checkNotNullParameter(function1, "function");
        this.function = function1;
    }

    @Override
    public final void onChanged(T t) {
        this.function.invoke(t);
    }

    @Override
    public final boolean equals(Object obj) {
        // Only an object that is both an Observer and a FunctionAdapter can be equal.
        if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
            return false;
        }
        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}

/*
 * Each time it is invoked, it returns the activity's default ViewModelProvider.Factory, for places
 * that need a factory-producing function.
 */
package ai.dorlavia.chatai.AiTools.AiLogo.Screens;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreateAiLogoViewModelFactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final ComponentActivity activity;

    public CreateAiLogoViewModelFactoryProducer(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // The factory is looked up on every call and is not cached when the object is built.
        return this.activity.getDefaultViewModelProviderFactory();
    }
}

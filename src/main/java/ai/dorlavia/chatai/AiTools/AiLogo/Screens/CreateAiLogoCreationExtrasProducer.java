/*
 * Supplies CreationExtras for building a ViewModel. It uses the given producer's result when the
 * producer exists and returns non-null. Otherwise it falls back to the activity's default creation
 * extras.
 */
package ai.dorlavia.chatai.AiTools.AiLogo.Screens;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreateAiLogoCreationExtrasProducer extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0<CreationExtras> extrasProducer;
    final ComponentActivity activity;

    public CreateAiLogoCreationExtrasProducer(Function0<CreationExtras> extrasProducer, ComponentActivity activity) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        // The producer is called only when it is non-null, and a null result takes the same
        // fallback.
        if (this.extrasProducer == null || (creationExtras = this.extrasProducer.invoke()) == null) {
            creationExtras = this.activity.getDefaultViewModelCreationExtras();
        }
        return creationExtras;
    }
}

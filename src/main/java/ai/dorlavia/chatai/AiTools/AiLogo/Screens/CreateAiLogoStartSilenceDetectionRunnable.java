/*
 * When run, sets the recording-time text color to white, reading the activity's binding field at
 * that moment.
 */
package ai.dorlavia.chatai.AiTools.AiLogo.Screens;

import ai.dorlavia.chatai.databinding.ActivityCreateAiLogoBinding;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

final class CreateAiLogoStartSilenceDetectionRunnable implements Runnable {
    private final CreateAiLogo activity;

    CreateAiLogoStartSilenceDetectionRunnable(CreateAiLogo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityCreateAiLogoBinding activityCreateAiLogoBinding = this.activity.binding;
        // If binding has not been assigned yet, this throws an
        // UninitializedPropertyAccessException naming binding instead of a NullPointerException.
        if (activityCreateAiLogoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        activityCreateAiLogoBinding.tvRecordingTime.setTextColor(ContextCompat.getColor(this.activity, android.R.color.white));
    }
}

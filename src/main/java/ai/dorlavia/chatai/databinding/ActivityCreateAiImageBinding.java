/*
 * Gives typed access to the views of the activity_create_ai_image layout. These include a prompt
 * EditText, two RecyclerViews, a NestedScrollView, recording controls with an AudioRecordView from
 * the com.visualizer.amplitude library, and overlay and progress views. Both inflate overloads
 * produce the view tree and send it to bind, which finds each of the twenty-two required children
 * by id and only then calls the private constructor. Fields are final, so the binding holds no
 * state beyond references fixed at construction. When an id is absent, bind throws with that id's
 * resource name and no binding exists.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.visualizer.amplitude.AudioRecordView;

public final class ActivityCreateAiImageBinding implements ViewBinding {
    /**
     * The root is reachable only through getRoot. Unlike the public fields, it is not looked up by
     * id but cast from the view passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView addButton;

    /**
     * The type here is the library's AudioRecordView. If a view of another class is declared under
     * this id, the assignment in bind fails with ClassCastException rather than the missing-id
     * error.
     */
    @NonNull
    public final AudioRecordView audioRecordView;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final LinearLayout bottomContainer;

    @NonNull
    public final ImageView btnCancelRecording;

    @NonNull
    public final ImageView btnStopRecording;

    @NonNull
    public final FrameLayout loadingOverlay;

    @NonNull
    public final NestedScrollView mainScrollView;

    @NonNull
    public final RecyclerView matchingFriendRecyclerView;

    @NonNull
    public final CardView micButton;

    @NonNull
    public final TextView modelTitle;

    @NonNull
    public final TextView numberText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final EditText promptEditText;

    @NonNull
    public final ImageView sendButton;

    @NonNull
    public final RelativeLayout sparkleButtonLayout;

    @NonNull
    public final ImageView sparkleIcon;

    @NonNull
    public final RecyclerView styleRecyclerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout topBackground;

    @NonNull
    public final TextView tvRecordingTime;

    @NonNull
    public final LinearLayout voiceOverlay;

    /**
     * The parameter order must line up with the argument list in bind. Many parameters share a
     * type (several ImageView, TextView, LinearLayout and RecyclerView ones), so a swap would
     * still compile and silently bind the wrong view.
     */
    private ActivityCreateAiImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView addButton, @NonNull AudioRecordView audioRecordView,
            @NonNull ImageView backBtn, @NonNull LinearLayout bottomContainer,
            @NonNull ImageView btnCancelRecording, @NonNull ImageView btnStopRecording,
            @NonNull FrameLayout loadingOverlay, @NonNull NestedScrollView mainScrollView,
            @NonNull RecyclerView matchingFriendRecyclerView, @NonNull CardView micButton,
            @NonNull TextView modelTitle, @NonNull TextView numberText, @NonNull ProgressBar progressBar,
            @NonNull EditText promptEditText, @NonNull ImageView sendButton,
            @NonNull RelativeLayout sparkleButtonLayout, @NonNull ImageView sparkleIcon,
            @NonNull RecyclerView styleRecyclerView, @NonNull TextView titleText,
            @NonNull LinearLayout topBackground, @NonNull TextView tvRecordingTime,
            @NonNull LinearLayout voiceOverlay) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.audioRecordView = audioRecordView;
        this.backBtn = backBtn;
        this.bottomContainer = bottomContainer;
        this.btnCancelRecording = btnCancelRecording;
        this.btnStopRecording = btnStopRecording;
        this.loadingOverlay = loadingOverlay;
        this.mainScrollView = mainScrollView;
        this.matchingFriendRecyclerView = matchingFriendRecyclerView;
        this.micButton = micButton;
        this.modelTitle = modelTitle;
        this.numberText = numberText;
        this.progressBar = progressBar;
        this.promptEditText = promptEditText;
        this.sendButton = sendButton;
        this.sparkleButtonLayout = sparkleButtonLayout;
        this.sparkleIcon = sparkleIcon;
        this.styleRecyclerView = styleRecyclerView;
        this.titleText = titleText;
        this.topBackground = topBackground;
        this.tvRecordingTime = tvRecordingTime;
        this.voiceOverlay = voiceOverlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout root for setContentView or for adding to a container.
        return rootView;
    }

    @NonNull
    public static ActivityCreateAiImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateAiImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's root, not parent, so
        // bind searches the right tree. A given parent still lends its layout params.
        View root = inflater.inflate(R.layout.activity_create_ai_image, parent, false);
        // attachToParent true requires a non-null parent. addView runs before bind, so the view
        // stays attached even if bind then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreateAiImageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id doubles as the error report: each step writes it before searching, so after a break
        // it names the view that was not found.
        missingId: {
            id = R.id.addButton;
            // ViewBindings.findChildViewById searches the views below rootView, not rootView
            // itself. It returns null when nothing matches, and the check below turns that null
            // into a break.
            CardView addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.audioRecordView;
            AudioRecordView audioRecordView = ViewBindings.findChildViewById(rootView, id);
            if (audioRecordView == null) {
                break missingId;
            }

            id = R.id.backBtn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.bottomContainer;
            LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.btnCancelRecording;
            ImageView btnCancelRecording = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelRecording == null) {
                break missingId;
            }

            id = R.id.btnStopRecording;
            ImageView btnStopRecording = ViewBindings.findChildViewById(rootView, id);
            if (btnStopRecording == null) {
                break missingId;
            }

            id = R.id.loadingOverlay;
            FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (loadingOverlay == null) {
                break missingId;
            }

            // Lookups follow field order. For example, if everything through loadingOverlay is
            // found but mainScrollView is not, id stays R.id.mainScrollView and the fourteen later
            // lookups never run.
            id = R.id.mainScrollView;
            NestedScrollView mainScrollView = ViewBindings.findChildViewById(rootView, id);
            if (mainScrollView == null) {
                break missingId;
            }

            id = R.id.matchingFriendRecyclerView;
            RecyclerView matchingFriendRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (matchingFriendRecyclerView == null) {
                break missingId;
            }

            id = R.id.micButton;
            CardView micButton = ViewBindings.findChildViewById(rootView, id);
            if (micButton == null) {
                break missingId;
            }

            id = R.id.modelTitle;
            TextView modelTitle = ViewBindings.findChildViewById(rootView, id);
            if (modelTitle == null) {
                break missingId;
            }

            id = R.id.numberText;
            TextView numberText = ViewBindings.findChildViewById(rootView, id);
            if (numberText == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.promptEditText;
            EditText promptEditText = ViewBindings.findChildViewById(rootView, id);
            if (promptEditText == null) {
                break missingId;
            }

            id = R.id.sendButton;
            ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.sparkleButtonLayout;
            RelativeLayout sparkleButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (sparkleButtonLayout == null) {
                break missingId;
            }

            id = R.id.sparkleIcon;
            ImageView sparkleIcon = ViewBindings.findChildViewById(rootView, id);
            if (sparkleIcon == null) {
                break missingId;
            }

            id = R.id.styleRecyclerView;
            RecyclerView styleRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (styleRecyclerView == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.topBackground;
            LinearLayout topBackground = ViewBindings.findChildViewById(rootView, id);
            if (topBackground == null) {
                break missingId;
            }

            id = R.id.tvRecordingTime;
            TextView tvRecordingTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordingTime == null) {
                break missingId;
            }

            id = R.id.voiceOverlay;
            LinearLayout voiceOverlay = ViewBindings.findChildViewById(rootView, id);
            if (voiceOverlay == null) {
                break missingId;
            }

            // The root cast happens only after all twenty-two lookups succeed. A missing id is
            // therefore reported first, and a root that is not a ConstraintLayout fails with
            // ClassCastException only when every id is present.
            return new ActivityCreateAiImageBinding((ConstraintLayout) rootView, addButton,
                    audioRecordView, backBtn, bottomContainer, btnCancelRecording, btnStopRecording,
                    loadingOverlay, mainScrollView, matchingFriendRecyclerView, micButton, modelTitle,
                    numberText, progressBar, promptEditText, sendButton, sparkleButtonLayout,
                    sparkleIcon, styleRecyclerView, titleText, topBackground, tvRecordingTime,
                    voiceOverlay);
        }
        // Resolves the stored id to its full package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException carrying the name of the first missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the activity_create_ai_logo layout in typed, non-null references to twenty-two of its
 * descendant views, plus the root ConstraintLayout. Callers can inflate the layout through either
 * inflate overload, or pass an already inflated view to bind. Both paths end in bind, which looks
 * up every view by ID in a fixed order and calls the private constructor only after all lookups
 * succeed. The instance keeps nothing beyond these final references, so it is filled once and
 * never changes afterwards.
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

/**
 * Each public field is final and set only by the constructor, so a caller can read any of them
 * without a null check for as long as it keeps this instance.
 */
public final class ActivityCreateAiLogoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ConstraintLayout rather than a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView addButton;

  /**
   * Typed as a widget class from an external library, so bind casts the found view to that class
   * and needs it on the classpath.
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

  /**
   * This binding stores the list view but sets no adapter or layout manager on it, so the code
   * that uses it must do both before items can appear.
   */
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

  /**
   * Second list in the layout; like the first, it is only stored here and left without an adapter.
   */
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
   * Private, so bind is the only way to create an instance; by the time this runs, every argument
   * has already been checked for null.
   */
  private ActivityCreateAiLogoBinding(@NonNull ConstraintLayout rootView, @NonNull CardView addButton,
      @NonNull AudioRecordView audioRecordView, @NonNull ImageView backBtn,
      @NonNull LinearLayout bottomContainer, @NonNull ImageView btnCancelRecording,
      @NonNull ImageView btnStopRecording, @NonNull FrameLayout loadingOverlay,
      @NonNull NestedScrollView mainScrollView,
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
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes have no parent layout to resolve against
   * and the caller must attach the view itself, for example through setContentView.
   */
  @NonNull
  public static ActivityCreateAiLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null; a null parent then fails with a
   * NullPointerException at parent.addView.
   */
  @NonNull
  public static ActivityCreateAiLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent while still returning the inflated root rather than the parent, so the addView below
    // decides attachment on its own.
    View root = inflater.inflate(R.layout.activity_create_ai_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's ConstraintLayout root; any other view type passes the lookups
   * but fails with a ClassCastException when the constructor is called.
   */
  @NonNull
  public static ActivityCreateAiLogoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each step sets id before searching, so after a break id holds the ID that failed; if backBtn
    // is absent, id ends as R.id.backBtn, and addButton and audioRecordView were already found.
    missingId: {
      id = R.id.addButton;
      // The generic result is cast to the declared local type, so a view that has this ID but a
      // different class throws ClassCastException here instead of breaking out.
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

      // Reached only when all twenty-two lookups returned views, so the constructor never receives
      // null.
      return new ActivityCreateAiLogoBinding((ConstraintLayout) rootView, addButton,
          audioRecordView, backBtn, bottomContainer, btnCancelRecording, btnStopRecording,
          loadingOverlay, mainScrollView, matchingFriendRecyclerView, micButton, modelTitle,
          numberText, progressBar, promptEditText, sendButton, sparkleButtonLayout, sparkleIcon,
          styleRecyclerView, titleText, topBackground, tvRecordingTime, voiceOverlay);
    }
    // Turns the numeric ID into its full resource name so the message points to the right entry in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never gets a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_create_chat_actvity layout in typed, non-null references to thirty-two
 * descendant views, and also exposes the root ConstraintLayout as the public field main. Both
 * inflate overloads end in bind, which resolves every view by ID in a fixed order and builds the
 * binding only once all lookups succeed. If any view is absent, bind throws and names the missing
 * ID, so no caller ever holds a half-filled object. Apart from these final references the class
 * holds no state, and none of its methods change a view.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.visualizer.amplitude.AudioRecordView;

/**
 * All public fields are final and assigned once in the private constructor, so their values stay
 * fixed for the life of the instance.
 */
public final class ActivityCreateChatActvityBinding implements ViewBinding {
  /**
   * The same object as the public field main; getRoot returns this reference, so both expose one
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView addButton;

  @NonNull
  public final ImageView attachmentPreview;

  @NonNull
  public final FrameLayout attachmentPreviewContainer;

  /**
   * Its class comes from an external visualizer library; bind casts the found view to it, so the
   * layout must declare that exact widget class under this ID.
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

  /**
   * Only stored here; the binding neither creates nor attaches an adapter, which the screen's own
   * code must supply.
   */
  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout forward15Button;

  /**
   * Unlike the other fields, it is not looked up by ID; bind fills it by casting the root view
   * itself, so main == rootView always holds.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final CardView micButton;

  @NonNull
  public final TextView modelTitle;

  /**
   * Declared as ImageButton, unlike most clickable items here, which are ImageView or CardView;
   * the cast in bind requires the layout to use a matching class.
   */
  @NonNull
  public final ImageButton morebtn;

  @NonNull
  public final ImageButton newchatBtn;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final CardView removeAttachmentBtn;

  @NonNull
  public final LinearLayout rewind15Button;

  @NonNull
  public final LinearLayout searchbgs;

  @NonNull
  public final CardView searchbuttonchat;

  @NonNull
  public final ImageView sendButton;

  @NonNull
  public final ImageButton sharetn;

  @NonNull
  public final ImageView stopButton;

  @NonNull
  public final TextView thinkButtonText;

  @NonNull
  public final CardView thinkButtonchats;

  @NonNull
  public final LinearLayout thinkbgs;

  @NonNull
  public final TextView timeDisplay;

  @NonNull
  public final LinearLayout topBackground;

  @NonNull
  public final TextView tvRecordingTime;

  /**
   * The one MaterialCardView in this binding; a plain CardView declared under this ID in the
   * layout would fail the cast in bind.
   */
  @NonNull
  public final MaterialCardView voiceControlCard;

  @NonNull
  public final LinearLayout voiceOverlay;

  /**
   * Private, so bind is the only way in; each argument has passed its null check, and main arrives
   * as the same object as rootView.
   */
  private ActivityCreateChatActvityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView addButton, @NonNull ImageView attachmentPreview,
      @NonNull FrameLayout attachmentPreviewContainer, @NonNull AudioRecordView audioRecordView,
      @NonNull ImageView backBtn, @NonNull LinearLayout bottomContainer,
      @NonNull ImageView btnCancelRecording, @NonNull ImageView btnStopRecording,
      @NonNull RecyclerView chatRecyclerView, @NonNull ImageView closeButton,
      @NonNull LinearLayout forward15Button, @NonNull ConstraintLayout main,
      @NonNull EditText messageInput, @NonNull CardView micButton, @NonNull TextView modelTitle,
      @NonNull ImageButton morebtn, @NonNull ImageButton newchatBtn,
      @NonNull ImageView playPauseButton, @NonNull CardView removeAttachmentBtn,
      @NonNull LinearLayout rewind15Button, @NonNull LinearLayout searchbgs,
      @NonNull CardView searchbuttonchat, @NonNull ImageView sendButton,
      @NonNull ImageButton sharetn, @NonNull ImageView stopButton,
      @NonNull TextView thinkButtonText, @NonNull CardView thinkButtonchats,
      @NonNull LinearLayout thinkbgs, @NonNull TextView timeDisplay,
      @NonNull LinearLayout topBackground, @NonNull TextView tvRecordingTime,
      @NonNull MaterialCardView voiceControlCard, @NonNull LinearLayout voiceOverlay) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.attachmentPreview = attachmentPreview;
    this.attachmentPreviewContainer = attachmentPreviewContainer;
    this.audioRecordView = audioRecordView;
    this.backBtn = backBtn;
    this.bottomContainer = bottomContainer;
    this.btnCancelRecording = btnCancelRecording;
    this.btnStopRecording = btnStopRecording;
    this.chatRecyclerView = chatRecyclerView;
    this.closeButton = closeButton;
    this.forward15Button = forward15Button;
    this.main = main;
    this.messageInput = messageInput;
    this.micButton = micButton;
    this.modelTitle = modelTitle;
    this.morebtn = morebtn;
    this.newchatBtn = newchatBtn;
    this.playPauseButton = playPauseButton;
    this.removeAttachmentBtn = removeAttachmentBtn;
    this.rewind15Button = rewind15Button;
    this.searchbgs = searchbgs;
    this.searchbuttonchat = searchbuttonchat;
    this.sendButton = sendButton;
    this.sharetn = sharetn;
    this.stopButton = stopButton;
    this.thinkButtonText = thinkButtonText;
    this.thinkButtonchats = thinkButtonchats;
    this.thinkbgs = thinkbgs;
    this.timeDisplay = timeDisplay;
    this.topBackground = topBackground;
    this.tvRecordingTime = tvRecordingTime;
    this.voiceControlCard = voiceControlCard;
    this.voiceOverlay = voiceOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as a ConstraintLayout, so callers can use layout-specific methods without
    // casting.
    return rootView;
  }

  @NonNull
  public static ActivityCreateChatActvityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached and the caller must
    // add it to a window or view tree itself.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent; with null, the explicit addView call
   * throws a NullPointerException.
   */
  @NonNull
  public static ActivityCreateChatActvityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is done separately below, so the
    // inflater always returns the layout root.
    View root = inflater.inflate(R.layout.activity_create_chat_actvity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths share bind, so a freshly inflated layout gets the same missing-view check
    // as a view passed in directly.
    return bind(root);
  }

  /**
   * Takes a view already inflated from this layout; its root must be a ConstraintLayout, or both
   * the cast for main and the final cast throw ClassCastException.
   */
  @NonNull
  public static ActivityCreateChatActvityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Because id is written before each search, a break leaves it holding the failing ID; for
    // example, if closeButton is absent, the ten earlier lookups have succeeded and id equals
    // R.id.closeButton.
    missingId: {
      id = R.id.addButton;
      // Each lookup relies on an unchecked generic cast, so a view that has this ID but another
      // class throws ClassCastException instead of breaking to the error path.
      CardView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.attachmentPreview;
      ImageView attachmentPreview = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreview == null) {
        break missingId;
      }

      id = R.id.attachmentPreviewContainer;
      FrameLayout attachmentPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewContainer == null) {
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

      id = R.id.chatRecyclerView;
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.forward15Button;
      LinearLayout forward15Button = ViewBindings.findChildViewById(rootView, id);
      if (forward15Button == null) {
        break missingId;
      }

      // Needs no null check because rootView is non-null by contract; this cast runs before the
      // later lookups, so a wrong root type throws even when every child is present.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.messageInput;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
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

      id = R.id.morebtn;
      ImageButton morebtn = ViewBindings.findChildViewById(rootView, id);
      if (morebtn == null) {
        break missingId;
      }

      id = R.id.newchatBtn;
      ImageButton newchatBtn = ViewBindings.findChildViewById(rootView, id);
      if (newchatBtn == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.removeAttachmentBtn;
      CardView removeAttachmentBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeAttachmentBtn == null) {
        break missingId;
      }

      id = R.id.rewind15Button;
      LinearLayout rewind15Button = ViewBindings.findChildViewById(rootView, id);
      if (rewind15Button == null) {
        break missingId;
      }

      id = R.id.searchbgs;
      LinearLayout searchbgs = ViewBindings.findChildViewById(rootView, id);
      if (searchbgs == null) {
        break missingId;
      }

      id = R.id.searchbuttonchat;
      CardView searchbuttonchat = ViewBindings.findChildViewById(rootView, id);
      if (searchbuttonchat == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.sharetn;
      ImageButton sharetn = ViewBindings.findChildViewById(rootView, id);
      if (sharetn == null) {
        break missingId;
      }

      id = R.id.stopButton;
      ImageView stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.thinkButtonText;
      TextView thinkButtonText = ViewBindings.findChildViewById(rootView, id);
      if (thinkButtonText == null) {
        break missingId;
      }

      id = R.id.thinkButtonchats;
      CardView thinkButtonchats = ViewBindings.findChildViewById(rootView, id);
      if (thinkButtonchats == null) {
        break missingId;
      }

      id = R.id.thinkbgs;
      LinearLayout thinkbgs = ViewBindings.findChildViewById(rootView, id);
      if (thinkbgs == null) {
        break missingId;
      }

      id = R.id.timeDisplay;
      TextView timeDisplay = ViewBindings.findChildViewById(rootView, id);
      if (timeDisplay == null) {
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

      id = R.id.voiceControlCard;
      MaterialCardView voiceControlCard = ViewBindings.findChildViewById(rootView, id);
      if (voiceControlCard == null) {
        break missingId;
      }

      id = R.id.voiceOverlay;
      LinearLayout voiceOverlay = ViewBindings.findChildViewById(rootView, id);
      if (voiceOverlay == null) {
        break missingId;
      }

      // Only reached after all thirty-two lookups found a view, which is why every field can be
      // marked non-null.
      return new ActivityCreateChatActvityBinding((ConstraintLayout) rootView, addButton,
          attachmentPreview, attachmentPreviewContainer, audioRecordView, backBtn, bottomContainer,
          btnCancelRecording, btnStopRecording, chatRecyclerView, closeButton, forward15Button,
          main, messageInput, micButton, modelTitle, morebtn, newchatBtn, playPauseButton,
          removeAttachmentBtn, rewind15Button, searchbgs, searchbuttonchat, sendButton, sharetn,
          stopButton, thinkButtonText, thinkButtonchats, thinkbgs, timeDisplay, topBackground,
          tvRecordingTime, voiceControlCard, voiceOverlay);
    }
    // getResourceName gives the package-qualified name of the failing ID; if the ID is unknown to
    // these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name, so a layout that has dropped or renamed a view is
    // reported by name rather than by number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

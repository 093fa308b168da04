/*
 * Gives typed access to every id-bearing view of the activity_ai_translation_screen layout,
 * including the message list, the text input, the recording controls and the playback controls.
 * Callers either inflate the layout through the inflate methods, which hand the new root to bind,
 * or call bind on a tree they already have. bind resolves 30 views by id plus the root and stops
 * at the first one that is absent, throwing with that view's resource name. A returned binding
 * therefore has all 31 public fields set, and because they are final they keep pointing at the
 * same views for the binding's lifetime. The class sets no listeners, adapters or text; callers
 * must wire those after binding.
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

public final class ActivityAiTranslationScreenBinding implements ViewBinding {
  /**
   * Same object as the public main field; both come from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CardView, so a MaterialCardView at this id also passes the cast in bind, since it
   * extends CardView.
   */
  @NonNull
  public final CardView addButton;

  @NonNull
  public final FrameLayout attachmentPreviewContainer;

  @NonNull
  public final ImageView attachmentPreviews;

  /**
   * A view class from the amplitude visualizer library; the layout must declare this class or a
   * subclass of it, or the cast in bind fails.
   */
  @NonNull
  public final AudioRecordView audioRecordView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ImageView btnCancelRecording;

  @NonNull
  public final ImageView btnStopRecording;

  /**
   * Returned with whatever adapter and layout manager the layout gives it; this class sets
   * neither, so the caller must before items can show.
   */
  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout forward15Button;

  /**
   * The root itself, cast rather than looked up, so it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * Only a reference is stored; the binding neither reads nor sets the input's text.
   */
  @NonNull
  public final EditText messageInput;

  @NonNull
  public final CardView micButton;

  @NonNull
  public final TextView modelTitle;

  @NonNull
  public final ImageButton morebtn;

  @NonNull
  public final ImageView newchatBtn;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final CardView removeAttachmentBtn;

  @NonNull
  public final LinearLayout rewind15Button;

  @NonNull
  public final TextView searchbuttonchat;

  @NonNull
  public final TextView selectedLanguageText;

  @NonNull
  public final ImageView sendButton;

  @NonNull
  public final ImageButton sharetn;

  @NonNull
  public final ImageView stopButton;

  @NonNull
  public final CardView thinkButtonchat;

  @NonNull
  public final TextView timeDisplay;

  @NonNull
  public final LinearLayout topBackground;

  @NonNull
  public final TextView tvRecordingTime;

  /**
   * Typed as MaterialCardView, which is narrower than the CardView fields; a plain CardView at
   * this id would fail the cast in bind.
   */
  @NonNull
  public final MaterialCardView voiceControlCard;

  /**
   * Found regardless of visibility, so this overlay must be in the layout even when it is hidden.
   */
  @NonNull
  public final LinearLayout voiceOverlay;

  /**
   * Private; only bind calls it, after each argument has been checked for null.
   */
  private ActivityAiTranslationScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView addButton, @NonNull FrameLayout attachmentPreviewContainer,
      @NonNull ImageView attachmentPreviews, @NonNull AudioRecordView audioRecordView,
      @NonNull ImageButton backBtn, @NonNull LinearLayout bottomContainer,
      @NonNull ImageView btnCancelRecording, @NonNull ImageView btnStopRecording,
      @NonNull RecyclerView chatRecyclerView, @NonNull ImageView closeButton,
      @NonNull LinearLayout forward15Button, @NonNull ConstraintLayout main,
      @NonNull EditText messageInput, @NonNull CardView micButton, @NonNull TextView modelTitle,
      @NonNull ImageButton morebtn, @NonNull ImageView newchatBtn,
      @NonNull ImageView playPauseButton, @NonNull CardView removeAttachmentBtn,
      @NonNull LinearLayout rewind15Button, @NonNull TextView searchbuttonchat,
      @NonNull TextView selectedLanguageText, @NonNull ImageView sendButton,
      @NonNull ImageButton sharetn, @NonNull ImageView stopButton,
      @NonNull CardView thinkButtonchat, @NonNull TextView timeDisplay,
      @NonNull LinearLayout topBackground, @NonNull TextView tvRecordingTime,
      @NonNull MaterialCardView voiceControlCard, @NonNull LinearLayout voiceOverlay) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.attachmentPreviewContainer = attachmentPreviewContainer;
    this.attachmentPreviews = attachmentPreviews;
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
    this.searchbuttonchat = searchbuttonchat;
    this.selectedLanguageText = selectedLanguageText;
    this.sendButton = sendButton;
    this.sharetn = sharetn;
    this.stopButton = stopButton;
    this.thinkButtonchat = thinkButtonchat;
    this.timeDisplay = timeDisplay;
    this.topBackground = topBackground;
    this.tvRecordingTime = tvRecordingTime;
    this.voiceControlCard = voiceControlCard;
    this.voiceOverlay = voiceOverlay;
  }

  /**
   * Returns the root given to bind; the binding never attaches it anywhere on its own.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root is inflated without container layout params and left detached.
   */
  @NonNull
  public static ActivityAiTranslationScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiTranslationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply fitting layout params. The
    // explicit addView then attaches the root, and bind receives the layout's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_ai_translation_screen, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each typed lookup also casts on assignment, so a view of the wrong class raises
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ActivityAiTranslationScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Lookups run in the order below and stop at the first miss. For example, if every view
      // through closeButton is found but forward15Button is not, the break leaves id at
      // R.id.forward15Button. The error names that view alone, and messageInput and the rest are
      // never searched.
      id = R.id.addButton;
      CardView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.attachmentPreviewContainer;
      FrameLayout attachmentPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewContainer == null) {
        break missingId;
      }

      id = R.id.attachmentPreviews;
      ImageView attachmentPreviews = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviews == null) {
        break missingId;
      }

      id = R.id.audioRecordView;
      // This assignment casts to the library class; a different view type here fails at this line.
      AudioRecordView audioRecordView = ViewBindings.findChildViewById(rootView, id);
      if (audioRecordView == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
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

      // The root must be a ConstraintLayout, or this cast throws before the lookups that follow.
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
      ImageView newchatBtn = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.searchbuttonchat;
      TextView searchbuttonchat = ViewBindings.findChildViewById(rootView, id);
      if (searchbuttonchat == null) {
        break missingId;
      }

      id = R.id.selectedLanguageText;
      TextView selectedLanguageText = ViewBindings.findChildViewById(rootView, id);
      if (selectedLanguageText == null) {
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

      id = R.id.thinkButtonchat;
      CardView thinkButtonchat = ViewBindings.findChildViewById(rootView, id);
      if (thinkButtonchat == null) {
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
      // The cast here requires a MaterialCardView, unlike the CardView fields, which also accept
      // it.
      MaterialCardView voiceControlCard = ViewBindings.findChildViewById(rootView, id);
      if (voiceControlCard == null) {
        break missingId;
      }

      id = R.id.voiceOverlay;
      LinearLayout voiceOverlay = ViewBindings.findChildViewById(rootView, id);
      if (voiceOverlay == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root is cast again for the rootView
      // parameter, so it matches main.
      return new ActivityAiTranslationScreenBinding((ConstraintLayout) rootView, addButton,
          attachmentPreviewContainer, attachmentPreviews, audioRecordView, backBtn, bottomContainer,
          btnCancelRecording, btnStopRecording, chatRecyclerView, closeButton, forward15Button,
          main, messageInput, micButton, modelTitle, morebtn, newchatBtn, playPauseButton,
          removeAttachmentBtn, rewind15Button, searchbuttonchat, selectedLanguageText, sendButton,
          sharetn, stopButton, thinkButtonchat, timeDisplay, topBackground, tvRecordingTime,
          voiceControlCard, voiceOverlay);
    }
    // getResourceName maps the numeric id to its package:type/entry name, giving a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding is built, so no half-filled instance reaches the caller; callers
    // that catch it must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed handles to the views of the chatoptionsbottomsheet layout: a LinearLayout root
 * holding two ImageButtons, three LinearLayout rows and a TextView. Both inflate overloads expand
 * the layout and pass its root to bind. bind looks up each child by id and calls the private
 * constructor only once all six are found, so every public field is set once and is non-null.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatoptionsbottomsheetBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot(), which returns it already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton crossbottomsheet;

  @NonNull
  public final LinearLayout deleteChat;

  @NonNull
  public final LinearLayout exportChat;

  @NonNull
  public final LinearLayout report;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton viewback;

  private ChatoptionsbottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton crossbottomsheet, @NonNull LinearLayout deleteChat,
      @NonNull LinearLayout exportChat, @NonNull LinearLayout report, @NonNull TextView title,
      @NonNull ImageButton viewback) {
    this.rootView = rootView;
    this.crossbottomsheet = crossbottomsheet;
    this.deleteChat = deleteChat;
    this.exportChat = exportChat;
    this.report = report;
    this.title = title;
    this.viewback = viewback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatoptionsbottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached, so the caller
    // must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatoptionsbottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always false here and done by hand below, so bind receives the same root either way.
    View root = inflater.inflate(R.layout.chatoptionsbottomsheet, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatoptionsbottomsheetBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.crossbottomsheet;
      ImageButton crossbottomsheet = ViewBindings.findChildViewById(rootView, id);
      if (crossbottomsheet == null) {
        break missingId;
      }

      id = R.id.delete_chat;
      LinearLayout deleteChat = ViewBindings.findChildViewById(rootView, id);
      if (deleteChat == null) {
        break missingId;
      }

      id = R.id.export_chat;
      LinearLayout exportChat = ViewBindings.findChildViewById(rootView, id);
      if (exportChat == null) {
        break missingId;
      }

      id = R.id.report;
      LinearLayout report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewback;
      ImageButton viewback = ViewBindings.findChildViewById(rootView, id);
      if (viewback == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ChatoptionsbottomsheetBinding((LinearLayout) rootView, crossbottomsheet,
          deleteChat, exportChat, report, title, viewback);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so if
    // crossbottomsheet is found but delete_chat is not, the message names the delete_chat id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

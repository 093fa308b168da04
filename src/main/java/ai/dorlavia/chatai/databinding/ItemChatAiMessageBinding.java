/*
 * Wraps the item_chat_ai_message layout, whose root is a LinearLayout, and exposes one text view,
 * a nested LinearLayout and five image views as final fields. inflate creates the view tree and
 * passes it to bind. bind resolves the seven children by id in a fixed order and constructs the
 * binding only if every lookup succeeds. The fields are set once in the private constructor, so
 * callers get them only through inflate or bind.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemChatAiMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView copyIcon;

  @NonNull
  public final LinearLayout iconContainer;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView regenerate;

  @NonNull
  public final ImageView report;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView volumeIcon;

  private ItemChatAiMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView copyIcon,
      @NonNull LinearLayout iconContainer, @NonNull TextView messageText,
      @NonNull ImageView regenerate, @NonNull ImageView report, @NonNull ImageView shareIcon,
      @NonNull ImageView volumeIcon) {
    this.rootView = rootView;
    this.copyIcon = copyIcon;
    this.iconContainer = iconContainer;
    this.messageText = messageText;
    this.regenerate = regenerate;
    this.report = report;
    this.shareIcon = shareIcon;
    this.volumeIcon = volumeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatAiMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatAiMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the only attachment is the addView below.
    // Calling with attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_ai_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatAiMessageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // Lookups run copyIcon, iconContainer, messageText, regenerate, report, shareIcon, volumeIcon.
    // If, say, copyIcon and iconContainer are found but messageText is not, id still holds
    // R.id.messageText when the block is left, and that is the name reported.
    missingId: {
      id = R.id.copyIcon;
      ImageView copyIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyIcon == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.regenerate;
      ImageView regenerate = ViewBindings.findChildViewById(rootView, id);
      if (regenerate == null) {
        break missingId;
      }

      id = R.id.report;
      ImageView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.volumeIcon;
      ImageView volumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (volumeIcon == null) {
        break missingId;
      }

      // Only reached when all seven lookups returned non-null. A root that is not a LinearLayout
      // fails on this cast with a ClassCastException instead of the missing-view error.
      return new ItemChatAiMessageBinding((LinearLayout) rootView, copyIcon, iconContainer,
          messageText, regenerate, report, shareIcon, volumeIcon);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // text names the resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

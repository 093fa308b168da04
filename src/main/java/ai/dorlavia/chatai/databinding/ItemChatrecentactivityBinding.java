/*
 * Wraps the item_chatrecentactivity layout, whose root is a CardView, exposing the root under a
 * second field plus an image view and three text views. inflate builds the tree and passes it to
 * bind. bind casts the root first, then resolves the four children by id in order, and throws
 * naming the first one absent.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemChatrecentactivityBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView as rootView, because bind assigns the cast root to it rather than
   * searching for a child.
   */
  @NonNull
  public final CardView chatcard;

  @NonNull
  public final ImageView icMoreVert;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemChatrecentactivityBinding(@NonNull CardView rootView, @NonNull CardView chatcard,
      @NonNull ImageView icMoreVert, @NonNull TextView tvDate, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.chatcard = chatcard;
    this.icMoreVert = icMoreVert;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatrecentactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatrecentactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below so the view is added once; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chatrecentactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatrecentactivityBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type throws ClassCastException
      // before a missing child could be reported.
      CardView chatcard = (CardView) rootView;

      // The id resource here is ic_more_vert while the field is icMoreVert; a missing view is
      // reported under the resource name.
      id = R.id.ic_more_vert;
      ImageView icMoreVert = ViewBindings.findChildViewById(rootView, id);
      if (icMoreVert == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemChatrecentactivityBinding((CardView) rootView, chatcard, icMoreVert, tvDate,
          tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

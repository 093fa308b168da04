/*
 * Gives typed handles to the views of the fragment_all_chat layout: a LinearLayout root with an
 * ImageView, a nested LinearLayout, a TextView and a RecyclerView. Each inflate overload expands
 * the layout and passes the root to bind. bind checks every child id and creates the binding only
 * when all four are present, so the public fields never hold null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAllChatBinding implements ViewBinding {
  /**
   * Private and reached through getRoot(), typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView recyclerViewChats;

  private FragmentAllChatBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyIcon,
      @NonNull LinearLayout emptyStateLayout, @NonNull TextView emptyText,
      @NonNull RecyclerView recyclerViewChats) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyText = emptyText;
    this.recyclerViewChats = recyclerViewChats;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; the inflater never attaches, and the
    // branch below attaches when asked.
    View root = inflater.inflate(R.layout.fragment_all_chat, parent, false);
    // attachToParent true with a null parent fails with NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllChatBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.emptyIcon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.emptyStateLayout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor means all four ids resolved under
      // rootView.
      id = R.id.recyclerViewChats;
      RecyclerView recyclerViewChats = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewChats == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentAllChatBinding((LinearLayout) rootView, emptyIcon, emptyStateLayout,
          emptyText, recyclerViewChats);
    }
    // The full resource name of the first missing id, such as the emptyIcon id, goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_recent_activity_chat layout, whose root is a FrameLayout, to typed fields for
 * four child views. inflate creates the layout and hands its root to bind. bind finds emptyIcon,
 * emptyStateLayout, emptyText and recyclerViewChats in that order and throws on the first one that
 * is missing. The first three ids are also looked up by the binding for the generation layout.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * This class contains all the UI element references from the XML layout.
 * Using View Binding avoids the need for findViewById() and provides type safety.
 */
public final class FragmentRecentActivityChatBinding implements ViewBinding {
  /**
   * getRoot returns this field. bind fills it by casting its argument to FrameLayout, so a layout
   * whose top element is another class throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView recyclerViewChats;

  private FragmentRecentActivityChatBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView emptyIcon, @NonNull LinearLayout emptyStateLayout,
      @NonNull TextView emptyText, @NonNull RecyclerView recyclerViewChats) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyText = emptyText;
    this.recyclerViewChats = recyclerViewChats;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout (fragment_recent_activity_chat.xml) and binds the views to an instance of this class (FragmentRecentActivityChatBinding).
   */
  @NonNull
  public static FragmentRecentActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A non-null parent only shapes the root's layout params,
    // and the if below handles attaching.
    View root = inflater.inflate(R.layout.fragment_recent_activity_chat, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binding all the views
   * @param rootView The root view of the inflated layout.
   */
  @NonNull
  public static FragmentRecentActivityChatBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that comes back null leaves this block at once. Example: if emptyIcon and
    // emptyStateLayout are found but emptyText is not, recyclerViewChats is never searched and the
    // error names emptyText.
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

      id = R.id.recyclerViewChats;
      // The result is cast to RecyclerView, so a view with this id but another class fails with
      // ClassCastException instead of reaching the null check.
      RecyclerView recyclerViewChats = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewChats == null) {
        break missingId;
      }

      return new FragmentRecentActivityChatBinding((FrameLayout) rootView, emptyIcon,
          emptyStateLayout, emptyText, recyclerViewChats);
    }
    // Gives the full name of the missing id, for example ai.dorlavia.chatai:id/emptyIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

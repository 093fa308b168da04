/*
 * Gives typed handles to the views of the fragment_all_library_ai_art_history layout: a
 * ConstraintLayout root with an ImageView, a LinearLayout, a TextView and a RecyclerView named
 * recyclerViewGeneration. inflate expands the layout and passes its root to bind. bind resolves
 * all four children by id and only then calls the private constructor, so every public field is
 * non-null for as long as the binding exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAllLibraryAiArtHistoryBinding implements ViewBinding {
  /**
   * Private and returned by getRoot() typed as ConstraintLayout, unlike the LinearLayout roots of
   * the chat history bindings.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView recyclerViewGeneration;

  private FragmentAllLibraryAiArtHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyIcon, @NonNull LinearLayout emptyStateLayout,
      @NonNull TextView emptyText, @NonNull RecyclerView recyclerViewGeneration) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyText = emptyText;
    this.recyclerViewGeneration = recyclerViewGeneration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllLibraryAiArtHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller attaches getRoot() and the root gets no container
    // layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllLibraryAiArtHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root; attaching is always false at
    // this call and handled by the branch below.
    View root = inflater.inflate(R.layout.fragment_all_library_ai_art_history, parent, false);
    // Needs a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllLibraryAiArtHistoryBinding bind(@NonNull View rootView) {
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

      // This lookup uses the recyclerViewGeneration id, so a layout that only has a
      // recyclerViewChats id fails here.
      id = R.id.recyclerViewGeneration;
      RecyclerView recyclerViewGeneration = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGeneration == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentAllLibraryAiArtHistoryBinding((ConstraintLayout) rootView, emptyIcon,
          emptyStateLayout, emptyText, recyclerViewGeneration);
    }
    // Turns the failing id into its package:type/entry name; if recyclerViewGeneration is absent,
    // the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

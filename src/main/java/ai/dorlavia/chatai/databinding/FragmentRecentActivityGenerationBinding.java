/*
 * Binds the fragment_recent_activity_generation layout, rooted in a FrameLayout, to typed fields
 * for four views. It follows the same path as the chat list binding: inflate, then bind, which
 * searches ids in a fixed order and stops at the first one it cannot find. It uses the same ids
 * for emptyIcon, emptyStateLayout and emptyText, and differs only in the list id,
 * recyclerViewGeneration.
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
public final class FragmentRecentActivityGenerationBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind obtains it by casting its argument, so the layout's root must be
   * a FrameLayout.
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
  public final RecyclerView recyclerViewGeneration;

  private FragmentRecentActivityGenerationBinding(@NonNull FrameLayout rootView,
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
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout (fragment_recent_activity_generation.xml) and binds the views to an instance of this class (FragmentRecentActivityGenerationBinding).
   */
  @NonNull
  public static FragmentRecentActivityGenerationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root stays unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentActivityGenerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The parent, if any, only supplies layout params,
    // and the next lines attach by hand.
    View root = inflater.inflate(R.layout.fragment_recent_activity_generation, parent, false);
    // A true attachToParent requires a non-null parent. The root is added before binding, and that
    // does not change what bind finds below it.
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
  public static FragmentRecentActivityGenerationBinding bind(@NonNull View rootView) {
    int id;
    // The block is left by break as soon as one lookup fails, so only the first missing view in
    // this order is reported. For example, if emptyIcon is missing, none of the other three ids
    // are searched.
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

      // This is the only id that differs from the chat list binding; the three lookups above use
      // the same ids.
      id = R.id.recyclerViewGeneration;
      RecyclerView recyclerViewGeneration = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGeneration == null) {
        break missingId;
      }

      // Reached only when all four views were found. The constructor stores them unchanged, so
      // every field of the result is non-null.
      return new FragmentRecentActivityGenerationBinding((FrameLayout) rootView, emptyIcon,
          emptyStateLayout, emptyText, recyclerViewGeneration);
    }
    // Gives the full name of the missing id, for example
    // ai.dorlavia.chatai:id/recyclerViewGeneration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

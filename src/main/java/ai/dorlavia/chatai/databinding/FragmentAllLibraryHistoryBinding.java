/*
 * Turns fragment_all_library_history into a typed holder whose fields are all non-null. inflate
 * inflates the layout and hands the root to bind, which searches for emptyIcon, emptyStateLayout,
 * emptyText and recyclerViewGeneration in that order. It either calls the private constructor with
 * all four or throws a NullPointerException naming one id. Callers get each view from its field,
 * and the root from getRoot.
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

/**
 * Holds the library list of all images and its empty state under a ConstraintLayout root. It uses the
 * same ids as the logo history binding, but inflates its own layout.
 */
public final class FragmentAllLibraryHistoryBinding implements ViewBinding {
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

  private FragmentAllLibraryHistoryBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentAllLibraryHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllLibraryHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so a parent only lends layout params. When
    // attachToParent is true a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_all_library_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllLibraryHistoryBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Checks stop at the first failure, so if both emptyText and recyclerViewGeneration are
      // absent, only emptyText is reported.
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

      id = R.id.recyclerViewGeneration;
      RecyclerView recyclerViewGeneration = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGeneration == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. A root of another type throws ClassCastException even
      // after every child was found.
      return new FragmentAllLibraryHistoryBinding((ConstraintLayout) rootView, emptyIcon,
          emptyStateLayout, emptyText, recyclerViewGeneration);
    }
    // For a missing list, the message ends in the full resource name, such as
    // ai.dorlavia.chatai:id/recyclerViewGeneration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

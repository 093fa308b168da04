/*
 * Turns fragment_laungage_translator into typed, non-null fields. Both inflate overloads feed the
 * inflated root to bind. bind searches emptyIcon, emptyStateLayout, emptyText and
 * recyclerViewChats in that order, and calls the private constructor only when every search
 * succeeds. Otherwise it throws a NullPointerException that names one missing id.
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

/**
 * Holds the translator history fragment's list together with its empty-state icon, text and
 * container. All four are required under a LinearLayout root.
 */
public final class FragmentLaungageTranslatorBinding implements ViewBinding {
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

  private FragmentLaungageTranslatorBinding(@NonNull LinearLayout rootView,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaungageTranslatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaungageTranslatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, so a parent only supplies layout params. With
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_laungage_translator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaungageTranslatorBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups stop at the first failure. If emptyStateLayout is absent, the message names it
      // even when emptyText or recyclerViewChats is also absent, since those are never searched.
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
      RecyclerView recyclerViewChats = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewChats == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. A root of another type throws
      // ClassCastException after all four children were found.
      return new FragmentLaungageTranslatorBinding((LinearLayout) rootView, emptyIcon,
          emptyStateLayout, emptyText, recyclerViewChats);
    }
    // The message ends in the full resource name, such as ai.dorlavia.chatai:id/recyclerViewChats.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

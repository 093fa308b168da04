/*
 * Wraps the item_generation_recent_activity layout, a MaterialCardView root holding one image view
 * exposed as imageThumbnail. Both inflate overloads end in bind. bind succeeds only when that
 * child is found and otherwise throws with its resource name.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class ItemGenerationRecentActivityBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageThumbnail;

  private ItemGenerationRecentActivityBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageThumbnail) {
    this.rootView = rootView;
    this.imageThumbnail = imageThumbnail;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the root as MaterialCardView, narrowing the View type declared by ViewBinding.
    return rootView;
  }

  @NonNull
  public static ItemGenerationRecentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGenerationRecentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attachment, if requested, is done by addView, so the
    // inflated root is bound either way. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_generation_recent_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGenerationRecentActivityBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.imageThumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      // Reached only with a non-null thumbnail; a root that is not a MaterialCardView throws
      // ClassCastException on this cast.
      return new ItemGenerationRecentActivityBinding((MaterialCardView) rootView, imageThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

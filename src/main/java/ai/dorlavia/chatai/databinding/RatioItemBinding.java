/*
 * Wraps the ratio_item layout, whose MaterialCardView root holds a ratioShape view and a ratioText
 * TextView. Either inflate overload builds the tree and passes its root to bind, which casts the
 * root, then looks up each child once and returns an immutable holder; a missing child makes bind
 * throw instead of returning a partial binding.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class RatioItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the same object as the root, exposed under its layout id.
   */
  @NonNull
  public final MaterialCardView ratioCard;

  @NonNull
  public final View ratioShape;

  @NonNull
  public final TextView ratioText;

  private RatioItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView ratioCard, @NonNull View ratioShape, @NonNull TextView ratioText) {
    this.rootView = rootView;
    this.ratioCard = ratioCard;
    this.ratioShape = ratioShape;
    this.ratioText = ratioText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RatioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ratio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatioItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a MaterialCardView throws
      // ClassCastException even if children are also missing.
      MaterialCardView ratioCard = (MaterialCardView) rootView;

      // id is set before each lookup so that a break names the first child not found, for example
      // ratioText when only ratioShape exists.
      id = R.id.ratioShape;
      View ratioShape = ViewBindings.findChildViewById(rootView, id);
      if (ratioShape == null) {
        break missingId;
      }

      id = R.id.ratioText;
      TextView ratioText = ViewBindings.findChildViewById(rootView, id);
      if (ratioText == null) {
        break missingId;
      }

      return new RatioItemBinding((MaterialCardView) rootView, ratioCard, ratioShape, ratioText);
    }
    // getResourceName turns the failing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the rate_iv layout, a LinearLayout root holding an ImageView, a FrameLayout and a
 * MaterialButton. Either inflate overload builds the view tree and hands its root to bind, which
 * looks up the children in the order img, imgContainer, rating and returns an immutable holder;
 * bind also works on a view inflated elsewhere.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class RateIvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final FrameLayout imgContainer;

  @NonNull
  public final MaterialButton rating;

  private RateIvBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull FrameLayout imgContainer, @NonNull MaterialButton rating) {
    this.rootView = rootView;
    this.img = img;
    this.imgContainer = imgContainer;
    this.rating = rating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateIvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateIvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so it can supply layout params; attaching is done by hand below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rate_iv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateIvBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the first failed check breaks out with that id; if img is
    // found but imgContainer is not, the message names imgContainer.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgContainer;
      FrameLayout imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.rating;
      MaterialButton rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // before a wrong root type would throw ClassCastException.
      return new RateIvBinding((LinearLayout) rootView, img, imgContainer, rating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_tools_card layout, exposing a MaterialCardView root, an image view, an
 * AppCompatButton and a text view. inflate builds the tree and hands it to bind. bind resolves
 * bgImage, btnTryNow and tvTitle in that order and constructs the binding only once all three are
 * found.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class ItemToolsCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final AppCompatButton btnTryNow;

  @NonNull
  public final TextView tvTitle;

  private ItemToolsCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView bgImage,
      @NonNull AppCompatButton btnTryNow, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.btnTryNow = btnTryNow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false yields layout params for it while leaving the single
    // attach to addView; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tools_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolsCardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bgImage;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.btnTryNow;
      // findChildViewById is generic, so the result is typed by this local; a view with this id
      // that is not an AppCompatButton fails here with ClassCastException.
      AppCompatButton btnTryNow = ViewBindings.findChildViewById(rootView, id);
      if (btnTryNow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemToolsCardBinding((MaterialCardView) rootView, bgImage, btnTryNow, tvTitle);
    }
    // id still holds the last value assigned before the break, e.g. R.id.tvTitle when bgImage and
    // btnTryNow were found but tvTitle was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

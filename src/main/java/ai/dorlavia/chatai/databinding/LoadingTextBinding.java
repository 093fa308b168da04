/*
 * Wraps the loading_text layout, a LinearLayout root with one text view exposed as loadingText.
 * inflate produces the tree, and bind checks that loadingText exists, building the binding or
 * throwing with the resource name of the missing id.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadingText;

  private LoadingTextBinding(@NonNull LinearLayout rootView, @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.loading_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingTextBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, after the text view was
      // found.
      return new LoadingTextBinding((LinearLayout) rootView, loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

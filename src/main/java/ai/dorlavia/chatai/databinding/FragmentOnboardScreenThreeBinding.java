/*
 * Binds the third onboarding page's image and two text views to typed fields under a LinearLayout
 * root. Callers inflate through either overload or call bind on an existing view. bind fetches
 * img, title and txt in that order and returns a binding only when every lookup succeeded. When
 * one fails, bind throws a NullPointerException that names the missing resource.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

/**
 * A view binding class for the view {@code R.layout.fragment_onboard_screen_three}.
 *
 * <p>To get an instance of this class use {@link #inflate(LayoutInflater)}
 * or {@link #bind(View)} (for a single view) methods.</p>
 */
public final class FragmentOnboardScreenThreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView txt;

  private FragmentOnboardScreenThreeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView img, @NonNull MaterialTextView title, @NonNull MaterialTextView txt) {
    this.rootView = rootView;
    this.img = img;
    this.title = title;
    this.txt = txt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardScreenThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardScreenThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than the parent. The optional attach
    // below then calls addView, so it needs a parent.
    View root = inflater.inflate(R.layout.fragment_onboard_screen_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardScreenThreeBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id still holding the id it searched for. If img alone is
    // missing, the message names img, because title and txt are not looked up.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt;
      MaterialTextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, the same type getRoot returns.
      return new FragmentOnboardScreenThreeBinding((LinearLayout) rootView, img, title, txt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

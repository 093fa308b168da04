/*
 * Binds the fourth onboarding page's image and two text views to typed fields under a LinearLayout
 * root. Either inflate overload inflates the layout and hands its root to bind. bind looks up img,
 * title and txt in that order and builds the binding only if all three exist. Otherwise it throws
 * a NullPointerException naming the first missing id.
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
 * A view binding class for the view {@code R.layout.fragment_on_board_screen_four}.
 *
 * <p>To get an instance of this class use {@link #inflate(LayoutInflater)}
 * or {@link #bind(View)} (for a single view) methods.</p>
 */
public final class FragmentOnBoardScreenFourBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView txt;

  private FragmentOnBoardScreenFourBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull MaterialTextView title, @NonNull MaterialTextView txt) {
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
  public static FragmentOnBoardScreenFourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardScreenFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root instead of the parent. Attaching, when
    // requested, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_on_board_screen_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardScreenFourBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first view not found. If title
    // is absent, the message reports the title id, and txt is never checked.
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

      // The cast requires the inflated root to be a LinearLayout, matching the rootView field and
      // getRoot's return type.
      return new FragmentOnBoardScreenFourBinding((LinearLayout) rootView, img, title, txt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the second onboarding page's views to typed fields under a RelativeLayout root: two
 * images, a RelativeLayout, a FrameLayout and two text views. Both inflate overloads funnel into
 * bind. bind looks up the six views in the order clear, img, tabAd, tabNativeFull, title, txt, and
 * stops at the first id it cannot find. In that case no binding is created and a
 * NullPointerException names that id.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

public final class FragmentOnBoardScreenTwoBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the LinearLayout roots of the other onboarding pages. The cast
   * in bind and getRoot's return type both depend on this.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RelativeLayout tabAd;

  @NonNull
  public final FrameLayout tabNativeFull;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView txt;

  private FragmentOnBoardScreenTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView clear, @NonNull ImageView img, @NonNull RelativeLayout tabAd,
      @NonNull FrameLayout tabNativeFull, @NonNull MaterialTextView title,
      @NonNull MaterialTextView txt) {
    this.rootView = rootView;
    this.clear = clear;
    this.img = img;
    this.tabAd = tabAd;
    this.tabNativeFull = tabNativeFull;
    this.title = title;
    this.txt = txt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardScreenTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardScreenTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the page's own root, not the parent, so bind gets
    // the view it searches. Attaching is done separately and only on request.
    View root = inflater.inflate(R.layout.fragment_on_board_screen_two, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardScreenTwoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the six lookups. For example, if clear and img are found but
    // tabAd is not, the break leaves id at R.id.tabAd, and that name appears in the exception.
    missingId: {
      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tabAd;
      RelativeLayout tabAd = ViewBindings.findChildViewById(rootView, id);
      if (tabAd == null) {
        break missingId;
      }

      id = R.id.tabNativeFull;
      FrameLayout tabNativeFull = ViewBindings.findChildViewById(rootView, id);
      if (tabNativeFull == null) {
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

      // Reached only after all six views were found. The root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new FragmentOnBoardScreenTwoBinding((RelativeLayout) rootView, clear, img, tabAd,
          tabNativeFull, title, txt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

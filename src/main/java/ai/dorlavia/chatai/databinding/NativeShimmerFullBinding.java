/*
 * Wraps the native_shimmer_full layout, whose root is a ShimmerFrameLayout, and exposes typed
 * references to its btn and v1 children. Either inflate overload builds the view tree and passes
 * its root to bind, which looks up each child once and returns an immutable holder; bind can also
 * be used on a view inflated elsewhere.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class NativeShimmerFullBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final View btn;

  /**
   * This is the same object as the root, exposed under its layout id.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerNative;

  @NonNull
  public final LinearLayout v1;

  private NativeShimmerFullBinding(@NonNull ShimmerFrameLayout rootView, @NonNull View btn,
      @NonNull ShimmerFrameLayout shimmerNative, @NonNull LinearLayout v1) {
    this.rootView = rootView;
    this.btn = btn;
    this.shimmerNative = shimmerNative;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeShimmerFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeShimmerFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false still lets the parent supply layout
    // params, and the add below happens only when asked, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.native_shimmer_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeShimmerFullBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break from a failed check reaches the throw with
    // that child's id; if btn is found but v1 is not, the message names v1.
    missingId: {
      id = R.id.btn;
      View btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // The root cast runs only after btn is found, so a missing btn is reported before a wrong
      // root type would throw ClassCastException.
      ShimmerFrameLayout shimmerNative = (ShimmerFrameLayout) rootView;

      id = R.id.v1;
      LinearLayout v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      return new NativeShimmerFullBinding((ShimmerFrameLayout) rootView, btn, shimmerNative, v1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

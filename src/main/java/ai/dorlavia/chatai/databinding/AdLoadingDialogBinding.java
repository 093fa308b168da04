/*
 * Binds the ad_loading_dialog layout, whose root is itself the only view exposed. There are no
 * descendant lookups, so binding cannot fail for a missing id.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class AdLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind uses the cast root for both.
   */
  @NonNull
  public final RelativeLayout adLoadProgress;

  private AdLoadingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adLoadProgress) {
    this.rootView = rootView;
    this.adLoadProgress = adLoadProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdLoadingDialogBinding bind(@NonNull View rootView) {
    // A null root is rejected here by name, since no lookup would otherwise catch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RelativeLayout throws ClassCastException at this cast.
    RelativeLayout adLoadProgress = (RelativeLayout) rootView;

    return new AdLoadingDialogBinding((RelativeLayout) rootView, adLoadProgress);
  }
}

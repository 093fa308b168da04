/*
 * Wraps the activity_splash_screen layout in typed fields, created by inflating the layout or by
 * binding an existing RelativeLayout root. bind checks each required descendant in turn and throws
 * a NullPointerException naming the first id it cannot find. Otherwise it passes every view to the
 * private constructor. The field main is the root itself.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySplashScreenBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the given root to that type; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView logoText;

  /**
   * Same object as rootView, assigned from the cast root rather than found by id.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final FrameLayout tabNative;

  private ActivitySplashScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionText, @NonNull ImageView appLogo, @NonNull LinearLayout bottom,
      @NonNull TextView logoText, @NonNull RelativeLayout main, @NonNull FrameLayout tabNative) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.appLogo = appLogo;
    this.bottom = bottom;
    this.logoText = logoText;
    this.main = main;
    this.tabNative = tabNative;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree unattached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the layout's own root; attaching, when requested, happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    // Breaks out on the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup keeps the failed id available for the message built after
      // the labelled block.
      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.logo_text;
      TextView logoText = ViewBindings.findChildViewById(rootView, id);
      if (logoText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, before tabNative is
      // checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.tabNative;
      FrameLayout tabNative = ViewBindings.findChildViewById(rootView, id);
      if (tabNative == null) {
        break missingId;
      }

      return new ActivitySplashScreenBinding((RelativeLayout) rootView, actionText, appLogo, bottom,
          logoText, main, tabNative);
    }
    // Converts the failed id into its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

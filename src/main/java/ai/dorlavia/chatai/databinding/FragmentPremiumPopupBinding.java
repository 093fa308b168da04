/*
 * Binds the premium popup's eight views to typed fields under a FrameLayout root: a FrameLayout,
 * two buttons, two images, a LinearLayout and two text views. The inflate overloads inflate the
 * popup layout, attach it only when asked and pass the root to bind. bind looks up each id in a
 * fixed order and builds the binding only when all eight were found. The first missing view ends
 * the lookups with a NullPointerException naming its id.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class FragmentPremiumPopupBinding implements ViewBinding {
  /**
   * Declared FrameLayout, the same type the cast in bind expects and getRoot returns.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout child found by the id adLoader, distinct from the FrameLayout root.
   */
  @NonNull
  public final FrameLayout adLoader;

  @NonNull
  public final MaterialButton btnViewPlans;

  @NonNull
  public final MaterialButton btnWatchAd;

  @NonNull
  public final ImageView crosspremium;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView9;

  /**
   * Private constructor that only stores the views. Callers get instances through bind, after its
   * null checks.
   */
  private FragmentPremiumPopupBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adLoader, @NonNull MaterialButton btnViewPlans,
      @NonNull MaterialButton btnWatchAd, @NonNull ImageView crosspremium,
      @NonNull ImageView imageView9, @NonNull LinearLayout linearLayout4,
      @NonNull TextView textView10, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.adLoader = adLoader;
    this.btnViewPlans = btnViewPlans;
    this.btnWatchAd = btnWatchAd;
    this.crosspremium = crosspremium;
    this.imageView9 = imageView9;
    this.linearLayout4 = linearLayout4;
    this.textView10 = textView10;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the popup's own root, which bind searches. With
    // true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_premium_popup, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must not be null because addView
      // is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumPopupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run adLoader, btn_view_plans, btn_watch_ad, crosspremium, imageView9, linearLayout4,
    // textView10, textView9. id follows along, so if btn_watch_ad is absent the break leaves id at
    // R.id.btn_watch_ad and the message names it.
    missingId: {
      id = R.id.adLoader;
      FrameLayout adLoader = ViewBindings.findChildViewById(rootView, id);
      if (adLoader == null) {
        break missingId;
      }

      id = R.id.btn_view_plans;
      MaterialButton btnViewPlans = ViewBindings.findChildViewById(rootView, id);
      if (btnViewPlans == null) {
        break missingId;
      }

      id = R.id.btn_watch_ad;
      MaterialButton btnWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAd == null) {
        break missingId;
      }

      id = R.id.crosspremium;
      ImageView crosspremium = ViewBindings.findChildViewById(rootView, id);
      if (crosspremium == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views. A root that is not a FrameLayout
      // makes the cast throw ClassCastException.
      return new FragmentPremiumPopupBinding((FrameLayout) rootView, adLoader, btnViewPlans,
          btnWatchAd, crosspremium, imageView9, linearLayout4, textView10, textView9);
    }
    // getResourceName turns the failing id into a package:id/name string, which is appended to the
    // message before the exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

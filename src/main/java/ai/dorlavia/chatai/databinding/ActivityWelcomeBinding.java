/*
 * Gives typed access to the activity_welcome layout, which holds a ViewPager2, a DotsIndicator and
 * a LottieAnimationView among its views. An instance comes only from bind, reached directly or
 * through either inflate method. bind checks each required id below the root in a fixed order and
 * throws a NullPointerException naming the first one absent. The root must be a RelativeLayout,
 * and the field main is that root itself.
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
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Fields are final and set once, so a binding stays tied to the view tree it was built from.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLO;

  @NonNull
  public final LinearLayout btnGetStarted;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final TextView getstart;

  /**
   * This is the root itself, not a separate descendant; it equals getRoot.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final LottieAnimationView swipe;

  @NonNull
  public final FrameLayout tabNative;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivityWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLO, @NonNull LinearLayout btnGetStarted,
      @NonNull DotsIndicator dotsIndicator, @NonNull TextView getstart,
      @NonNull RelativeLayout main, @NonNull ImageView nextIcon,
      @NonNull LottieAnimationView swipe, @NonNull FrameLayout tabNative,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.bottomLO = bottomLO;
    this.btnGetStarted = btnGetStarted;
    this.dotsIndicator = dotsIndicator;
    this.getstart = getstart;
    this.main = main;
    this.nextIcon = nextIcon;
    this.swipe = swipe;
    this.tabNative = tabNative;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller places the returned root, for example
    // through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout root; with true, inflate would return parent
    // instead and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    // A true attachToParent with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Breaks out on the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup so that a break leaves the missing view's id for the
      // error below.
      id = R.id.bottomLO;
      RelativeLayout bottomLO = ViewBindings.findChildViewById(rootView, id);
      if (bottomLO == null) {
        break missingId;
      }

      id = R.id.btn_get_started;
      LinearLayout btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.getstart;
      TextView getstart = ViewBindings.findChildViewById(rootView, id);
      if (getstart == null) {
        break missingId;
      }

      // The cast does not touch id; a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view message.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.nextIcon;
      ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.swipe;
      LottieAnimationView swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tabNative;
      FrameLayout tabNative = ViewBindings.findChildViewById(rootView, id);
      if (tabNative == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // All lookups have succeeded by this point, so every field passed on is non-null.
      return new ActivityWelcomeBinding((RelativeLayout) rootView, bottomLO, btnGetStarted,
          dotsIndicator, getstart, main, nextIcon, swipe, tabNative, viewpager);
    }
    // For example, a layout without the viewpager id yields a message ending in the
    // package:id/viewpager resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

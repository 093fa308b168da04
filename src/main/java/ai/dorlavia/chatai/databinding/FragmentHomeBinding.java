/*
 * Binds fragment_home, giving the home fragment its activities tab strip and pager as non-null
 * fields under a LinearLayout root. inflate inflates the layout and calls bind. bind requires
 * activitiesTabLayout and then activitiesViewPager, and builds the binding only when both are
 * found. Otherwise it throws a NullPointerException that names the id it could not find.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * The home page: tabs of recent chats and recent generations over their pager.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout activitiesTabLayout;

  @NonNull
  public final ViewPager2 activitiesViewPager;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull TabLayout activitiesTabLayout,
      @NonNull ViewPager2 activitiesViewPager) {
    this.rootView = rootView;
    this.activitiesTabLayout = activitiesTabLayout;
    this.activitiesViewPager = activitiesViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself. A given parent only provides layout params, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break leaves it on the first missing child. If
    // activitiesTabLayout is absent, the pager is never looked up.
    missingId: {
      id = R.id.activitiesTabLayout;
      TabLayout activitiesTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (activitiesTabLayout == null) {
        break missingId;
      }

      id = R.id.activitiesViewPager;
      ViewPager2 activitiesViewPager = ViewBindings.findChildViewById(rootView, id);
      if (activitiesViewPager == null) {
        break missingId;
      }

      // Both children exist at this point. A root that is not a LinearLayout still fails the cast
      // with ClassCastException.
      return new FragmentHomeBinding((LinearLayout) rootView, activitiesTabLayout, activitiesViewPager);
    }
    // The reported name takes the package:id/entry form, such as
    // ai.dorlavia.chatai:id/activitiesViewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

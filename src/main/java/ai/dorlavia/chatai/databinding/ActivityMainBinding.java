/*
 * Gives the main activity typed access to the views of activity_main: the LinearLayout root, the
 * bottom tabs, the search bar card, its container, its text field and icon, and the pager. Both
 * inflate overloads end in bind, which looks up the six children by id in a fixed order. It builds
 * the binding only when every lookup succeeds, and otherwise throws with the first missing id. The
 * only constructor is private and is reached only after all lookups pass, so no field of an
 * instance is null.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout bottomTabLayout;

  @NonNull
  public final MaterialCardView searchBarCard;

  @NonNull
  public final LinearLayout searchBarContainer;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageView searchinput;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TabLayout bottomTabLayout,
      @NonNull MaterialCardView searchBarCard, @NonNull LinearLayout searchBarContainer,
      @NonNull EditText searchEditText, @NonNull ImageView searchinput,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomTabLayout = bottomTabLayout;
    this.searchBarCard = searchBarCard;
    this.searchBarContainer = searchBarContainer;
    this.searchEditText = searchEditText;
    this.searchinput = searchinput;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to inflate is always false, so a given parent only supplies layout
    // params. The add happens below. If attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id on the first child not found,
    // and later children are never looked up. For example, if searchEditText is absent, the first
    // three views were found and id is R.id.searchEditText.
    missingId: {
      id = R.id.bottomTabLayout;
      TabLayout bottomTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabLayout == null) {
        break missingId;
      }

      id = R.id.searchBarCard;
      MaterialCardView searchBarCard = ViewBindings.findChildViewById(rootView, id);
      if (searchBarCard == null) {
        break missingId;
      }

      id = R.id.searchBarContainer;
      LinearLayout searchBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBarContainer == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchinput;
      ImageView searchinput = ViewBindings.findChildViewById(rootView, id);
      if (searchinput == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. Any other root type throws
      // ClassCastException here even when all six children exist.
      return new ActivityMainBinding((LinearLayout) rootView, bottomTabLayout, searchBarCard,
          searchBarContainer, searchEditText, searchinput, viewPager);
    }
    // getResourceName returns the full name as package:type/entry, such as
    // ai.dorlavia.chatai:id/viewPager, so the message names the exact id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_tools_fragmement layout, whose root is a LinearLayout, to typed fields for
 * eight child views. inflate creates the layout and passes its root to bind. bind finds each view
 * by id in a fixed order and throws on the first one that is absent. Seven of the ids, from
 * editIcon through seconds, are the same R.id constants the profile binding uses. The tools layout
 * adds recyclerViewTools.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * This class contains all the UI element references from the XML layout.
 * Using View Binding avoids the need for findViewById() and provides type safety.
 */
public final class FragmentToolsFragmementBinding implements ViewBinding {
  /**
   * getRoot returns this field. bind obtains it by casting its argument to LinearLayout, so the
   * layout's root must be that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final TextView hrs;

  @NonNull
  public final TextView mins;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout premium;

  @NonNull
  public final ImageView profileimg;

  /**
   * This is the only view this binding adds to the set it shares with the profile layout.
   */
  @NonNull
  public final RecyclerView recyclerViewTools;

  @NonNull
  public final TextView seconds;

  private FragmentToolsFragmementBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView editIcon, @NonNull TextView hrs, @NonNull TextView mins,
      @NonNull TextView name, @NonNull LinearLayout premium, @NonNull ImageView profileimg,
      @NonNull RecyclerView recyclerViewTools, @NonNull TextView seconds) {
    this.rootView = rootView;
    this.editIcon = editIcon;
    this.hrs = hrs;
    this.mins = mins;
    this.name = name;
    this.premium = premium;
    this.profileimg = profileimg;
    this.recyclerViewTools = recyclerViewTools;
    this.seconds = seconds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout (fragment_tools_fragmement.xml) and binds the views to an instance of this class (FragmentToolsFragmementBinding).
   */
  @NonNull
  public static FragmentToolsFragmementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolsFragmementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only provides layout params,
    // and the if below does any attaching.
    View root = inflater.inflate(R.layout.fragment_tools_fragmement, parent, false);
    // If attachToParent is true, parent must be non-null since addView is called on it. The root
    // is attached before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binding all the views
   * @param rootView The root view of the inflated layout.
   */
  @NonNull
  public static FragmentToolsFragmementBinding bind(@NonNull View rootView) {
    // Set before each search so that, after an early break, it names the view whose lookup failed.
    int id;
    // A null from any lookup exits the block and skips the rest. For example, if editIcon, hrs and
    // mins are found but name is missing, the error names name, and premium through seconds are
    // not searched.
    missingId: {
      id = R.id.editIcon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.hrs;
      TextView hrs = ViewBindings.findChildViewById(rootView, id);
      if (hrs == null) {
        break missingId;
      }

      id = R.id.mins;
      TextView mins = ViewBindings.findChildViewById(rootView, id);
      if (mins == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.premium;
      LinearLayout premium = ViewBindings.findChildViewById(rootView, id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.profileimg;
      ImageView profileimg = ViewBindings.findChildViewById(rootView, id);
      if (profileimg == null) {
        break missingId;
      }

      // The result is cast to RecyclerView, so a view with this id but of another class throws
      // ClassCastException before the null check.
      id = R.id.recyclerViewTools;
      RecyclerView recyclerViewTools = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTools == null) {
        break missingId;
      }

      id = R.id.seconds;
      TextView seconds = ViewBindings.findChildViewById(rootView, id);
      if (seconds == null) {
        break missingId;
      }

      // Every lookup succeeded by this point, so the result has all eight views set and no null
      // fields.
      return new FragmentToolsFragmementBinding((LinearLayout) rootView, editIcon, hrs, mins, name,
          premium, profileimg, recyclerViewTools, seconds);
    }
    // Gives the full name of the missing id, for example
    // ai.dorlavia.chatai:id/recyclerViewTools.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
